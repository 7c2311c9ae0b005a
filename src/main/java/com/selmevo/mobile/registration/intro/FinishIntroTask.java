/*
 * Runnable posted after a final swipe; it reaches the Intro through the gesture listener and
 * finishes it.
 */
package com.selmevo.mobile.registration.intro;

class FinishIntroTask implements Runnable
{
	final SwipeGestureListener gestureListener;

	FinishIntroTask(SwipeGestureListener gestureListener)
	{
		this.gestureListener = gestureListener;
	}

	@Override
	public void run()
	{
		gestureListener.intro.finishIntro();
	}
}
