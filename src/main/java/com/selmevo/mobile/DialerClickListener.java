/*
 * Click handler that closes the app through the dialer activity, whatever view was clicked.
 */
package com.selmevo.mobile;

import android.view.View;
import android.view.View.OnClickListener;

class DialerClickListener implements OnClickListener {

	final DialerTabsActivity activity;

	DialerClickListener(DialerTabsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeApp();
	}
}
