/*
 * Watches fling gestures on the intro pager. A long enough leftward fling made on the last page
 * posts FinishIntroTask on the activity's handler with a 200 ms delay. It always returns false, so
 * a fling is never reported as consumed, and any exception is logged instead of thrown.
 */
package com.selmevo.mobile.registration.intro;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.voipswitch.util.Logger;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final Intro intro;

	SwipeGestureListener(Intro intro)
	{
		this.intro = intro;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return super.onDoubleTap(e);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		super.onLongPress(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return super.onSingleTapConfirmed(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		try {
			// Example: a drag from x 400 to x 250 with 30 of vertical drift and velocityX of -900
			// gives a distance of 150, which passes all three checks.
			final float abs = Math.abs(e1.getY() - e2.getY());
			if (abs > intro.maxVerticalDistance) {
				return false; // too off path
			}

			final float distance = e1.getX() - e2.getX();
			if (distance > intro.minSwipeDistance
					&& Math.abs(velocityX) > intro.minSwipeVelocity) {

				Logger.debug("current Item: "
						+ intro.viewPager.getCurrentItem()
						+ "childCount: "
						+ intro.viewPager.getChildCount());

				if (intro.viewPager.getCurrentItem() + 1 == intro.adapter
						.getCount())
					intro.handler.postDelayed(new FinishIntroTask(this),
							200);
			}
		}

		catch (Exception e) {
			Logger.warn("Intro Fling exception: ", e);
		}
		return false;
	}
}
