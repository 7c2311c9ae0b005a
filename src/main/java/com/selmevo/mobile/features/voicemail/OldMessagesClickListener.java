/*
 * Starts VoicemailList from MainVoicemailActivity when clicked, using an explicit intent built on
 * the application context with the integer extra "type" set to 2; the log marks it as the
 * old-messages action.
 */
package com.selmevo.mobile.features.voicemail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.voipswitch.util.Logger;

class OldMessagesClickListener implements View.OnClickListener {
	final MainVoicemailActivity activity;

	OldMessagesClickListener(MainVoicemailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Logger.debug("Old messages clicked");

		Context context = activity.getApplicationContext();
		Intent intent = new Intent(context, VoicemailList.class);
		intent.putExtra("type", 2);
		activity.startActivity(intent);
	}

}
