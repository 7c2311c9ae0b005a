/*
 * SurfaceView for call video whose holder uses the push-buffers surface type, set by both
 * constructors. Its size is taken from the first measure pass and then reused for every later
 * pass.
 */
package com.selmevo.mobile.dialer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * View for displaying incoming/outgoing video
 *
 */
public class CameraPreview extends SurfaceView {
	private int measuredWidth = 0;
	private int measuredHeight = 0;

	public CameraPreview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHolderType();
	}

	public CameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHolderType();
	}
	
	private void setHolderType() {
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// dimensions are computed once and kept at a 4:3 ratio
		if (measuredWidth == 0 || measuredHeight == 0) {
			final int width = MeasureSpec.getSize(widthMeasureSpec);
			final int height = MeasureSpec.getSize(heightMeasureSpec);
			
			// The width is 3/8 of the available width, and the height is 3/4 of that; for example,
			// 800 wide gives 300 x 225.
			measuredWidth = width * 3 / 8;
			measuredHeight = (measuredWidth * 3) / 4;	
			
			// If the 4:3 box is taller than the available height, it is rebuilt from the height
			// instead; for example, 800 x 200 gives 266 x 200, with integer division dropping the
			// fraction.
			if (measuredHeight > height) {
				measuredHeight = height;
				measuredWidth = height * 4 / 3;
			}
		}
		
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
}
