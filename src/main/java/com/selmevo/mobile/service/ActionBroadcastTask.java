/*
 * When run, broadcasts an Intent that holds only the stored action, with no extras, through the
 * given service.
 */
package com.selmevo.mobile.service;

import android.content.Intent;

class ActionBroadcastTask implements Runnable {

	final SipService service;
	final String action;

	ActionBroadcastTask(SipService service, String action) {
		this.service = service;
		this.action = action;
	}

	@Override
	public void run() {
		Intent intent = new Intent(action);
		service.sendBroadcast(intent);
	}

}
