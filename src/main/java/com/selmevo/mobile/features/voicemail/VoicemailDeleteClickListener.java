/*
 * Forwards a click on a row's remove button to the adapter's deleteCallback with that row's
 * message id; the adapter attaches it only in delete mode.
 */
package com.selmevo.mobile.features.voicemail;

import android.view.View;

class VoicemailDeleteClickListener implements View.OnClickListener {
	final VoicemailListAdapter adapter;
	final VoicemailMessage message;

	VoicemailDeleteClickListener(VoicemailListAdapter adapter, VoicemailMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		adapter.deleteCallback.delete(message.messageId);
	}
}
