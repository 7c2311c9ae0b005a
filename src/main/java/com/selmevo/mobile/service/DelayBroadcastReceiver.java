/*
 * Turns a received deinit broadcast into a scheduled deinit on the service, using the broadcast's
 * integer "delay" extra; any other action is ignored.
 */
package com.selmevo.mobile.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DelayBroadcastReceiver extends BroadcastReceiver {

	final SipService service;

	DelayBroadcastReceiver(SipService aService) {
		super();

		service = aService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (SipService.deinitAction.equals(action)) {
			// If the "delay" extra is missing, the value is 0.
			int delay = intent.getIntExtra("delay", 0);

			service.scheduleDeinit(delay);
		}
	}

}
