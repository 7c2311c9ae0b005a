package com.selmevo.mobile.push;

/**
 * Sends the current registration id to the push web service off the broadcast receiver's thread.
 */
class ReregisterThread extends Thread {
	final VippiePushReceiver receiver;

	ReregisterThread(final VippiePushReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		// Reads the static registrationId when run() executes, not when the thread is constructed.
		receiver.registerInPushWebService2(VippiePushReceiver.registrationId);
	}
}
