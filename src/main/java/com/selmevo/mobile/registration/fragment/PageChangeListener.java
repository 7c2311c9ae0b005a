package com.selmevo.mobile.registration.fragment;

import android.support.v4.view.cj;

/**
 * Forwards each page position from the pager to the activity's action bar.
 */
class PageChangeListener extends cj {
	final RegistrationActivity activity;

	PageChangeListener(RegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int pos) {
		activity.actionBar.a(pos);
	}
}
