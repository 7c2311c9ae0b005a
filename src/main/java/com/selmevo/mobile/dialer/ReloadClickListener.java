/*
 * Clears the dialer's dialpad on click, discarding the number typed so far.
 */
package com.selmevo.mobile.dialer;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final DialerActivity activity;

	ReloadClickListener(DialerActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.dialpad.reset();
	}
}
