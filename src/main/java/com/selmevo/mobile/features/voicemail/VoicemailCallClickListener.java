/*
 * Plays one voicemail when its row's call button is clicked, passing the captured context and
 * message id to VoicemailList.playVoicemail; the adapter creates one listener per bound row.
 */
package com.selmevo.mobile.features.voicemail;

import android.content.Context;
import android.view.View;

class VoicemailCallClickListener implements View.OnClickListener {
	final VoicemailListAdapter adapter;
	final Context context;
	final VoicemailMessage message;

	VoicemailCallClickListener(VoicemailListAdapter adapter, Context context, VoicemailMessage message) {
		this.adapter = adapter;
		this.context = context;
		this.message = message;
	}

	public void onClick(View v) {
		VoicemailList.playVoicemail(context, message.messageId);
	}
}
