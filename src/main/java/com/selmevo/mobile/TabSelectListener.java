/*
 * Tab-strip click handler that closes the more-menu popup if it is open, then switches the dialer
 * to the tab index fixed at construction.
 */
package com.selmevo.mobile;

import android.view.View;
import android.view.View.OnClickListener;

class TabSelectListener implements OnClickListener {

	final DialerTabsActivity activity;
	final int tabIndex;

	TabSelectListener(DialerTabsActivity activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}

	@Override
	public void onClick(View v) {
		// The window is dismissed only while the flag says it is showing and a window exists.
		if (activity.popupShowing) {
			if (activity.popupWindow != null) {
				activity.popupWindow.dismiss();
			}
		}
		activity.selectTab(tabIndex);
	}
}
