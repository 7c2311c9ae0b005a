/*
 * Applies a selected search result only while its phone number equals the prepared dialpad number.
 * Unlike SearchNumberTask, this compares the number as-is, without stripping.
 */
package com.selmevo.mobile.dialer.widget;

import com.selmevo.mobile.R;
import com.selmevo.mobile.features.search.FoundUser;
import com.voipswitch.util.Logger;

class SearchResultTask implements Runnable {
	
	final DialpadSearchListener listener;
	final FoundUser result;
	
	SearchResultTask(DialpadSearchListener listener, FoundUser result) {
		this.listener = listener;
		this.result = result;
	}

	@Override
	public void run() {
        //ignore results for a number that is no longer in the dialpad
		if (listener.dialpad.getPreparedDialpadNumber().equals(result.getPhoneNumber())) {
            // With no callback the dialpad is not made visible, but its text still changes.
            if (listener.dialpad.callback != null) {
                listener.dialpad.callback.setDialpadVisible(true);
            }
            // The dialpad shows the phone_type_free string instead of the number itself.
            String displayNumber = listener.dialpad.getResources().getString(R.string.phone_type_free);
            listener.dialpad.setTextToDialpad(displayNumber);
        } else {
			Logger.debug("Dialpad: Old chec vippie user, blocked");
		}
	}
}
