/*
 * Passes the String payload of message code 4 to handleNumber on the dialpad and ignores every
 * other message code.
 */
package com.selmevo.mobile.dialer.widget;

import android.os.Handler;
import android.os.Message;

class DialpadHandler extends Handler {

	final Dialpad dialpad;
	
	DialpadHandler(Dialpad dialpad) {
		super();
		this.dialpad = dialpad;
	}

	@Override
	public void handleMessage(Message m) {
		if (m.what == 4) {
			dialpad.handleNumber((String) m.obj);
		}
	}

}
