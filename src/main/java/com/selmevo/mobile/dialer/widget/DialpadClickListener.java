/*
 * Forwards any click to the dialpad callback as onBackPressed, and does nothing when no callback
 * is set.
 */
package com.selmevo.mobile.dialer.widget;

import android.view.View;

class DialpadClickListener implements View.OnClickListener {

	final Dialpad dialpad;
	
	DialpadClickListener(Dialpad dialpad) {
		super();
		this.dialpad = dialpad;
	}

	@Override
	public void onClick(View v) {
		if (dialpad.callback != null) {
			dialpad.callback.onBackPressed();
		}
	}
}
