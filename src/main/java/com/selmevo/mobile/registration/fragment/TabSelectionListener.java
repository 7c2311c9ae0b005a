package com.selmevo.mobile.registration.fragment;

import android.support.v4.app.ad;
import android.support.v7.a.e;
import android.support.v7.a.f;

/**
 * Only a() acts: it moves the pager to the index the tab reports. b() and c() do nothing.
 */
class TabSelectionListener implements f {
	final RegistrationActivity activity;

	TabSelectionListener(RegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void c(e tab, ad ft) {
	}

	@Override
	public void a(e tab, ad ft) {
		activity.viewPager.setCurrentItem(tab.a());
	}

	@Override
	public void b(e tab, ad ft) {
	}
}
