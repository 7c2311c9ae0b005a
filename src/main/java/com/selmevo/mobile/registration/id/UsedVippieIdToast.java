/*
 * Shows a long toast whose used-id text has the app name filled into its format argument.
 * VippieIdEventsHandler hands it over from onUsedVippieId.
 */
package com.selmevo.mobile.registration.id;

import android.widget.Toast;

import com.selmevo.mobile.R;

class UsedVippieIdToast implements Runnable {
	final VippieIdEventsHandler handler;

	UsedVippieIdToast(VippieIdEventsHandler vippieIdEventsHandler) {
		this.handler = vippieIdEventsHandler;
	}

	@Override
	public void run() {
		String text = handler.fragment.getString(R.string.registration_used_vippie_id, handler.fragment.getString(R.string.app_name));
		Toast.makeText(handler.fragment.activity, text, Toast.LENGTH_LONG).show();
	}
}
