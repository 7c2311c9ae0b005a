/*
 * Toggles the dialer's "more" popup: it builds and shows the popup when none is showing, and
 * otherwise dismisses the current window.
 */
package com.selmevo.mobile;

import android.view.View;
import android.view.View.OnClickListener;

class MenuToggleListener implements OnClickListener {

	final DialerTabsActivity activity;

	MenuToggleListener(DialerTabsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.popupShowing) {
			// The flag is raised before the popup is built; PopupDismissListener lowers it again.
			activity.setPopupShowing(true);
			View popup = activity.createMoreMenuPopup(4);
			activity.showMoreMenu(activity.context, popup);
		} else {
			if (activity.popupWindow != null) {
				activity.popupWindow.dismiss();
			}
		}
	}
}
