/*
 * Menu item handler that opens the settings screen. It then dismisses the popup it belongs to,
 * which was handed in at construction, through the dialer activity.
 */
package com.selmevo.mobile;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.selmevo.mobile.settings.SettingsActivity;

class SettingsClickListener implements OnClickListener {

	final DialerTabsActivity activity;
	final PopupWindow window;

	SettingsClickListener(DialerTabsActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context,
				SettingsActivity.class);
		activity.startActivity(intent);
		activity.dismissMenu(window);
	}
}
