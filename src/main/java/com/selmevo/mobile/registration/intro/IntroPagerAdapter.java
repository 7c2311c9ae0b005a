/*
 * Serves intro pages to the ViewPager from freeFragments, with getCount capping how many pages
 * show.
 */
package com.selmevo.mobile.registration.intro;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selmevo.mobile.registration.intro.pages.IntroPageOne;
import com.selmevo.mobile.registration.intro.pages.IntroPageThree;
import com.selmevo.mobile.registration.intro.pages.IntroPageTwo;
import com.selmevo.mobile.registration.intro.slides.FreeCallFragment;
import com.selmevo.mobile.registration.intro.slides.InviteFragment;
import com.selmevo.mobile.registration.intro.slides.RatesFragment;

class IntroPagerAdapter extends FragmentPagerAdapter {

	final Intro intro;
	/**
	 * The instances are created with the adapter, so getItem returns the same fragment object for
	 * a position each time.
	 */
	Fragment[] freeFragments = new Fragment[] {
			new FreeCallFragment(),
			new InviteFragment(),
			new RatesFragment()
	};
	
	Fragment[] otherFragments = new Fragment[] {
			new IntroPageOne(),
			new IntroPageTwo(),
			new IntroPageThree()
	};
	
	public IntroPagerAdapter(Intro intro, FragmentManager fm) {
		super(fm);
		this.intro = intro;
	}

	@Override
	public Fragment getItem(int position) {
		return getFragments()[position];
	}

	// only the first page is shown
	@Override
	public int getCount() {
		// With at most one page, position 0 is the only index the ViewPager requests, so getItem's
		// array access stays in bounds. The last-page checks in Intro and SwipeGestureListener
		// therefore trigger at index 0.
		return Math.min(freeFragments.length, 1);
	}
	
	private Fragment[] getFragments()
	{
		return freeFragments;
	}
}
