/*
 * Shows a searched number only if it still matches the prepared dialpad number, after stripping
 * everything but digits and dots: "+1 555-01.2" compares as "155501.2".
 */
package com.selmevo.mobile.dialer.widget;

import com.voipswitch.util.Logger;

class SearchNumberTask implements Runnable {
	
	final DialpadSearchListener listener;
	final String phoneNumber;

	SearchNumberTask(DialpadSearchListener listener, String phoneNumber) {
		this.listener = listener;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void run() {
		//ignore results for a number that is no longer in the dialpad
		if (listener.dialpad.getPreparedDialpadNumber().equals(phoneNumber.replaceAll("[^\\d.]", ""))) {
			// On a match the dialpad is emptied, the raw unstripped number is recorded as the
			// non-Vippie number, and that number is shown.
			listener.dialpad.setTextToDialpad("");
			listener.dialpad.lastSearchUser.setNonVippieNumber(phoneNumber);
			listener.dialpad.showFoundNumber(phoneNumber);
		} else {
			Logger.debug("Dialpad: Old check vippie user, blocked");
		}
	}
}
