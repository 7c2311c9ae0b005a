/*
 * Dialog click listener whose handler is empty, so a click causes nothing in the settings activity
 * it holds.
 */
package com.selmevo.mobile.settings;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	
	final SettingsActivity activity;
	
	 DismissClickListener(SettingsActivity aActivity) {
		activity = aActivity;
	}
	
	@Override
	public void onClick(DialogInterface aArg0, int aArg1) {
	}

}
