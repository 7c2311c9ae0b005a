/*
 * Stand-in for the store's in-app billing (v3) on the recharge screen: the store service can't be
 * had here, so nothing is owned and buying is not available; nothing is ever charged.
 */
package com.selmevo.mobile.features.recharge;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.voipswitch.util.Logger;

class BillingHelper {

	final RechargeActivity activity;
	private IBinder service;
	private boolean bound = true;

	final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			service = binder;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}
	};

	BillingHelper(RechargeActivity activity) {
		this.activity = activity;
	}

	/** Would list the owned products; with no store there are none. */
	void start() {
		Logger.info("BillingHelper: store " + (service == null ? "not connected" : "connected") + ", nothing owned");
	}

	/** No store can sell here: the screen shows that buying is not available. */
	void purchase(String sku) {
		Logger.info("BillingHelper: buying " + sku + " is not available");
		activity.showDialog(2);
	}

	void consume(String purchaseToken) {
		Logger.info("BillingHelper: nothing to consume for " + purchaseToken);
	}

	void release() {
		if (bound) {
			bound = false;
			activity.getApplicationContext().unbindService(serviceConnection);
		}
	}
}
