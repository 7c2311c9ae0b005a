/*
 * Runs service lifecycle steps on the given Looper's thread, chosen by message code: 1
 * initializes, 2 deinitializes and then schedules the finish, and 3 logs and stops the service.
 * Any other code does nothing.
 */
package com.selmevo.mobile.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.voipswitch.util.Logger;

final class ServiceMessageHandler extends Handler {

	final SipService service;

	public ServiceMessageHandler(SipService service, Looper looper) {
		super(looper);

		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			service.init();
			break;
		case 2:
			service.deinit();
			service.scheduleFinish();
			break;
		case 3:
			Logger.info("SipService stopping...");
			service.stopSelf();
			break;
		}
	}
}
