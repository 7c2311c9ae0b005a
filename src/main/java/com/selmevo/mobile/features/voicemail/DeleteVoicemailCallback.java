/*
 * Deletes a voicemail through the SIP voicemail store when a row's delete button fires, then
 * notifies MainVoicemailActivity and reloads the list so the row disappears.
 */
package com.selmevo.mobile.features.voicemail;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.sip.VoicemailStore;
import com.voipswitch.util.Logger;

class DeleteVoicemailCallback implements DeleteCallback {
	final VoicemailList list;

	DeleteVoicemailCallback(VoicemailList list) {
		this.list = list;
	}

	@Override
	public void delete(String messageId) {
		VoicemailStore store = VippieApplication.getSipManager().getVoicemailStore();
		// A non-numeric messageId throws NumberFormatException, caught below, so nothing is
		// deleted, notified or reloaded.
		try {
			store.deleteMessage(Integer.parseInt(messageId));
			MainVoicemailActivity.onVoicemailDeleted(messageId);
			list.reloadMessages();
		} catch (Exception e) {
			Logger.error("Error deleting voicemail ", e);
		}
	}
}
