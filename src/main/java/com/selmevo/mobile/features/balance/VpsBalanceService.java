/*
 * Balance service that gets the balance through a SIP account: refresh with REFRESH asks the
 * account for its state, and VpsBalanceCallback stores and announces any balance the account
 * reports. The callback is attached to the account only while at least one listener is registered.
 */
package com.selmevo.mobile.features.balance;

import com.voipswitch.sip.SipAccount;
import com.voipswitch.sip.SipAccountListener;
import com.voipswitch.sip.SipException;
import com.voipswitch.util.Logger;

import java.util.concurrent.CopyOnWriteArraySet;

public class VpsBalanceService implements BalanceService {

	private SipAccountListener callback = new VpsBalanceCallback(this);
	CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
	/**
	 * Tracks whether the callback is attached, so adding many listeners attaches it only once.
	 */
	private boolean registered = false;

	private SipAccount client;

	Balance balance = null;

	public VpsBalanceService(SipAccount client) {
		Logger.debug("VPSBalance: <init>");
		this.client = client;
	}

	@Override
	public void addListener(BalanceListener listener) {
		if (listener != null) {
			this.listeners.add(listener);

			if (this.client != null && !this.registered) {
				this.client.addListener(this.callback);
				this.registered = true;
			}

		}
	}

	@Override
	public void removeListener(BalanceListener listener) {
		if (listener != null) {
			this.listeners.remove(listener);
			if (this.client != null && this.registered
					&& this.listeners.size() == 0) {
				this.client.removeListener(this.callback);
				this.registered = false;
			}
		}

	}

	@Override
	public void refresh(BalanceTrigger trigger, String... args) {
		switch (trigger) {
		case REFRESH:
			Logger.debug("VPSBalance check(): ask VPS for balance after call end");

			try {
				client.requestAccountState();
			} catch (SipException e) {
				Logger.warn(
						"VPSBalance.check Problem with retrieving account state",
						e);
			}
			break;
		}

	}

	@Override
	public Balance getBalance() {
		return balance;
	}
}
