/*
 * Supplies the registration pager's two pages from three fragments created once in the
 * constructor. Page 0 is always the login fragment, and page 1 is the number fragment or, while
 * emailMode is true, the sign-up fragment. The activity flips emailMode, swaps the page-1 fragment
 * through switchFragment and calls notifyDataSetChanged, after which getItemPosition tells the
 * pager which fragment to drop and rebuild.
 */
package com.selmevo.mobile.registration.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.selmevo.mobile.R;
import com.selmevo.mobile.registration.handler.RegistrationNumberFragment;
import com.selmevo.mobile.registration.id.LoginFragment;
import com.selmevo.mobile.registration.id.SignUpFragment;
import com.voipswitch.util.Logger;

import java.util.ArrayList;

class RegistrationPagerAdapter extends FragmentStatePagerAdapter {
	final RegistrationActivity activity;
	boolean emailMode = false;
	/**
	 * Order matters, because getItem() reads list indices 0, 1 and 2 directly.
	 */
	ArrayList fragments = new ArrayList();
	int[] titleResIds = new int[]{
			R.string.registration_log_in, R.string.registration_sign_up
	};

	public RegistrationPagerAdapter(RegistrationActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
		initFragments();
	}

	@Override
	public Fragment getItem(int pos) {
		// Example: with emailMode true, getItem(1) returns list index 2, the sign-up fragment;
		// with it false, getItem(1) returns index 1, the number fragment.
		if (pos == 1 && emailMode) {
			return (Fragment) this.fragments.get(2);
		} else {
			return (Fragment) this.fragments.get(pos);
		}
	}

	@Override
	public int getCount() {
		return 2;
	}

	/*
	 * We have to tell if the pager should reload the item
	 */
	@Override
	public int getItemPosition(Object object) {
		// -2 and -1 are PagerAdapter's "no longer present" and "unchanged" values; the fragment
		// that no longer belongs on page 1 gets -2 so the pager removes it and calls getItem
		// again, while the one that belongs keeps position 1.
		int position;
		if (emailMode) {
			if (object instanceof RegistrationNumberFragment) {
				position = -2; // RELOAD
			} else if (object instanceof SignUpFragment) {
				position = 1; // OK
			} else {
				position = -1; // UNCHANGED
			}
		} else {
			if (object instanceof SignUpFragment) {
				position = -2;
			} else if (object instanceof RegistrationNumberFragment) {
				position = 1;
			} else {
				position = -1;
			}
		}
		Logger.error("RegistrationActivity: getItemPosition: "+position+" emailMode: "+emailMode);
		return position;
	}

	@Override
	public CharSequence getPageTitle(int pos) {
		return activity.getString(this.titleResIds[pos]);
	}

	public void initFragments() {
		this.fragments.add(new LoginFragment());
		this.fragments.add(new RegistrationNumberFragment());
		this.fragments.add(new SignUpFragment());
	}

	public void switchFragment(ViewPager pager, Fragment oldFragment, Fragment newFragment) {
		startUpdate(pager);
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		transaction.remove(oldFragment);
		transaction.add(pager.getId(), newFragment);
		finishUpdate(pager);
	}
}
