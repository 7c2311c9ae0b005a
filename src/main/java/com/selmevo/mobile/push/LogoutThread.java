package com.selmevo.mobile.push;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the registration id to the push web service off the broadcast receiver's thread
 * and broadcasts the result as the logout state.
 */
class LogoutThread extends Thread {
		final VippiePushReceiver receiver;
		final Context context;

		LogoutThread(final VippiePushReceiver receiver, final Context context) {
			this.receiver = receiver;
			this.context = context;
		}

		@Override
		public void run() {
			// Blocks on the web service call. The result is broadcast unchanged as "logout_state"
			// only after it returns, so the context must stay usable until then.
			boolean logout = receiver
					.registerInPushWebService2(VippiePushReceiver.registrationId);

			Intent notifyLogout = new Intent("com.google.android.c2dm.intent.LOGOUT_CALLBACK");
			notifyLogout.putExtra("logout_state", logout);
			context.sendBroadcast(notifyLogout);
		}
	}
