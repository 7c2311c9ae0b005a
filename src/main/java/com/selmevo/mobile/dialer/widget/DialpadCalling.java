/*
 * Dialpad for the in-call screen; it keeps all inherited behaviour and swaps only the layout,
 * using the calling dialpad layout.
 */
package com.selmevo.mobile.dialer.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.selmevo.mobile.R;

/**
 * Dialpad in Calling screen
 *
 */
public class DialpadCalling extends Dialpad {
	
	public DialpadCalling(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DialpadCalling(Context context) {
		super(context);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.calling_dialpad;
	}
	
}
