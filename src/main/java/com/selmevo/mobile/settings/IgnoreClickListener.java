/*
 * Dialog click listener with an empty handler, so a click sends nothing to the settings activity
 * it holds.
 */
package com.selmevo.mobile.settings;

import android.content.DialogInterface;

class IgnoreClickListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;

	IgnoreClickListener(SettingsActivity aActivity){
		this.activity = aActivity;
	}
	
	@Override
	public void onClick(DialogInterface aDialog, int aArg1) {			
	}

}
