/*
 * Dialog click listener that sends empty message 0 to the settings activity's handler, leaving
 * what that message means to the handler.
 */
package com.selmevo.mobile.settings;

import android.content.DialogInterface;

class MessageClickListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;
	
	MessageClickListener(SettingsActivity aActivity) {
		this.activity = aActivity;
	}
	
	@Override
	public void onClick(DialogInterface aArg0, int aArg1) {
		activity.handler.sendEmptyMessage(0);
	}

}
