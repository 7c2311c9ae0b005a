/*
 * When the dialog button is clicked, broadcasts the C2DM logout action from the settings activity;
 * nothing here waits for or reads a reply.
 */
package com.selmevo.mobile.settings;

import android.content.DialogInterface;
import android.content.Intent;

class LogoutClickListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;

	LogoutClickListener(SettingsActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onClick(DialogInterface aArg0, int aArg1) {
		Intent intent = new Intent("com.google.android.c2dm.intent.LOGOUT");
		activity.sendBroadcast(intent);
	}

}
