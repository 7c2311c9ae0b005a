package com.selmevo.mobile.registration.fragment;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

/**
 * Only onTabSelected acts: it moves the pager to the index the tab reports. the other two do nothing.
 */
class TabSelectionListener implements ActionBar.TabListener {
	final RegistrationActivity activity;

	TabSelectionListener(RegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		activity.viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
