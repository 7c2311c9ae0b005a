/*
 * Resets the dialer when the more-menu popup closes. It restores the tab strip drawables, stops
 * avatar callbacks, clears the popup references and the showing flag, and then refreshes the
 * current tab.
 */
package com.selmevo.mobile;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final DialerTabsActivity activity;

	PopupDismissListener(DialerTabsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.avatarController.setTabStripDrawables();
		// Removing the listener stops avatar updates from reaching a menu view that is gone.
		VippieApplication.getInstance().getAvatarManager().removeListener(
				activity.avatarListener);
		activity.popupWindow = null;
		activity.avatarStatusIcon = null;
		// Clearing the flag lets MenuToggleListener open the menu again on the next click.
		activity.popupShowing = false;
		activity.refreshCurrentTab();
	}
}
