/*
 * Handles voicemail indication broadcasts: the owning MwiSipManager reads a message count from the
 * "EXTRA_MESSAGE_BODY" extra, and a voicemail notification is shown only when that count is above
 * zero.
 */
package com.selmevo.mobile.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selmevo.mobile.util.ActivityUtils;

class MwiBroadcastReceiver extends BroadcastReceiver {
	
	final MwiSipManager owner; 

	MwiBroadcastReceiver(MwiSipManager owner) {
	   super();
	   this.owner = owner;
    }

	@Override
	public void onReceive(Context c, Intent i) {

		String messageBody = i.getStringExtra("EXTRA_MESSAGE_BODY");
		int numberOfMessages = owner.parseMessageCount(messageBody);

		if (numberOfMessages > 0) {
			ActivityUtils.showVoicemailNotification(c, numberOfMessages);
		}
	}
}
