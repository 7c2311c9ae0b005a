/*
 * Opens the dialer activity's recharge screen when the panel is clicked.
 */
package com.selmevo.mobile.dialer;

import android.view.View;

class PanelClickListener implements View.OnClickListener {
	final DialerActivity activity;

	PanelClickListener(DialerActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		this.activity.openRecharge();
	}
}
