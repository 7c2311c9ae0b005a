/*
 * Keeps the action bar's tab selection in step with the pager, so swiping to a page selects the
 * tab at the same index.
 */
package com.selmevo.mobile.registration.fragment;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final RegistrationActivity activity;

	PageChangeListener(RegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int pos) {
		activity.actionBar.setSelectedNavigationItem(pos);
	}
}
