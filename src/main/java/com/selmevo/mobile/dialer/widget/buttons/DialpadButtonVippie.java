/*
 * Cycling dialpad button that applies the shared typeface through setVippieLikeFont in each
 * constructor. The typeface is loaded once and reused by every button.
 */
package com.selmevo.mobile.dialer.widget.buttons;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Variant of the cycling dialpad button that uses the shared custom font
 */
public class DialpadButtonVippie extends CyclingDialpadButton {

	public DialpadButtonVippie(Context context) {
		super(context);
		setCustomFont(context);
	}

	public DialpadButtonVippie(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCustomFont(context);
	}

	public DialpadButtonVippie(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setCustomFont(context);
	}
	
	private void setCustomFont(Context context) {
		// Skipped in the layout editor preview, where isInEditMode returns true.
		if (!isInEditMode()) {
			setVippieLikeFont(this);
		}
	}
}
