/*
 * Skip on the rates slide finishes the intro through the hosting activity, which must be an Intro
 * for the cast.
 */
package com.selmevo.mobile.registration.intro.slides;

import android.view.View;

import com.selmevo.mobile.registration.intro.Intro;

class RatesSkipClickListener implements View.OnClickListener {
	final RatesFragment fragment;
	
	RatesSkipClickListener(RatesFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		final Intro intro = (Intro) fragment.getActivity();
		intro.finishIntro();
	}
}
