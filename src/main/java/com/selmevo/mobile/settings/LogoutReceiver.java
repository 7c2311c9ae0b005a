/*
 * Reads the received broadcast's "logout_state" boolean extra: true makes the settings activity
 * handle the logout, while false or a missing extra shows the short logout abort message.
 */
package com.selmevo.mobile.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selmevo.mobile.R;

class LogoutReceiver extends BroadcastReceiver {
	final SettingsActivity activity;

	LogoutReceiver(SettingsActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onReceive(Context context,  Intent aIntent) {
		if (aIntent.getBooleanExtra("logout_state", false))
			activity.handleLogout();
		else
			Toast.makeText(context, R.string.settings_logout_abort_msg, Toast.LENGTH_SHORT).show();
	}
}
