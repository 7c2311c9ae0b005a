/*
 * Dialpad for the contacts list, using the same layout as the base dialpad.
 * disableCheckRateAndHideButton hides the hide-dialpad button and turns off rate checks, so later
 * key presses hide the rate view instead of requesting rates.
 */
package com.selmevo.mobile.dialer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selmevo.mobile.R;

/**
 * Dialpad shown in contacts list
 *
 */
public class DialpadContacts extends Dialpad {

	public void disableCheckRateAndHideButton() {
		hideDialpadButton.setVisibility(View.GONE);
		checkRateEnabled = false;
	}

	public DialpadContacts(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DialpadContacts(Context context) {
			super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialer_dialpad;
	}

}
