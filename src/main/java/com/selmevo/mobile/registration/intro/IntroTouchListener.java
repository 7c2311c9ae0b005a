/*
 * Passes every touch on the pager to the gesture detector and reports the touch handled only when
 * the detector returns true.
 */
package com.selmevo.mobile.registration.intro;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class IntroTouchListener implements View.OnTouchListener
{
	final Intro intro;
	final GestureDetector detector;

	IntroTouchListener(Intro intro, GestureDetector detector)
	{
		this.intro = intro;
		this.detector = detector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return detector.onTouchEvent(event);
	}	
}
