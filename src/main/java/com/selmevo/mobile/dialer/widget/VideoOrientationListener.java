/*
 * Snaps sensor readings to 0, 90 or 270 degrees and rotates the view only when the snapped value
 * changes. Readings outside those bands keep the current rotation.
 */
package com.selmevo.mobile.dialer.widget;

import android.content.Context;
import android.view.OrientationEventListener;

class VideoOrientationListener extends OrientationEventListener {
	
	final VideoView view;
	
	VideoOrientationListener(VideoView videoView,Context context, int rate) {
		super(context, rate);
		this.view = videoView;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		int newDegree = view.currentRotation;
		// Negative readings, such as ORIENTATION_UNKNOWN (-1) when the device lies flat, leave the
		// rotation unchanged.
		if (orientation >= 0) {
			// For example, 120 or 180 falls within 15..345 but outside both bands, so the rotation
			// stays; 10 or 350 snaps to 0.
			if ((orientation <= 345) && (orientation >= 15)) {
				// 75-105 is 90 degree
				if ((orientation > 75) && (orientation < 105)) {
					newDegree = 90;
				// 255-285 is 270 degree
				} else if ((orientation > 255) && (orientation < 285)) {
					newDegree = 270;
				}
			} else {
				// 345-15 is zero degree
				newDegree = 0;
			}
			// if new degree is other than previous it applies rotation
			if (newDegree != view.currentRotation) {
				view.currentRotation = newDegree;
				view.setRotation(view.currentRotation);
			}
		}
	}
}
