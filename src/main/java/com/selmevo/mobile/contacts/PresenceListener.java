/*
 * Reacts to SIP presence events for the contacts screen. Any presence change or clear hides the
 * avatar progress bar. An avatar-change note schedules an avatar check when it differs from the
 * last change stored for that user.
 */
package com.selmevo.mobile.contacts;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.avatars.AvatarManager;
import com.voipswitch.sip.SipPresenceListener;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;

class PresenceListener implements SipPresenceListener {
	final ContactsActivity activity;
	
	PresenceListener(ContactsActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onPresenceChanged(SipUri from, int status, String message) {
		activity.setVisibleAvatarProgressBar(false); 
	}
	
	@Override
	public void onPresenceCleared() {
		activity.setVisibleAvatarProgressBar(false); 
	}
	
	@Override
	public void onAvatarChanged(SipUri from, String note) {
		checkAvatarUpdate(from, note);
	}
	
	private void checkAvatarUpdate(SipUri from, String note) {
		try {
			AvatarManager avi = VippieApplication.getSipManager().getAvatarManager();
			String alcFromProps = avi.getLastChange(from.getUser());
			// Every 'T' in both values becomes a space before the comparison, so values differing
			// only in that character compare equal.
			note = note.replace("T", " ");
			alcFromProps = alcFromProps.replace("T", " ");
			Logger.debug("ContactsActivity: onPresenceHasAlc: alc from note is " + note +
					"last alc is " + alcFromProps);
			// An empty note schedules nothing. A null note or stored value throws on replace and
			// lands in the catch, which only logs.
			if (!alcFromProps.equals(note) && !note.equals("")) {
				Logger.debug("ContactsActivity: onPresenceHasAlc: check for new avatars");
				avi.scheduleCheck();
			} else {
				Logger.debug("ContactsActivity: onPresenceHasAlc: check for new avatars not needed");
			}
		} catch (Exception e) {
			Logger.info("ContactsActivity: onPresenceHasAlc: error with alc= " + note + " ", e);
		}
	}
}
