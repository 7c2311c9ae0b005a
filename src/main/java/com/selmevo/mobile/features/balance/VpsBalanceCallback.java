/*
 * SIP account listener that ignores failures and status changes and turns each received balance
 * string into a Balance without currency code. It stores that Balance in the owning
 * VpsBalanceService's package-visible field and then notifies that service's listeners.
 */
package com.selmevo.mobile.features.balance;

import com.voipswitch.sip.SipAccount;
import com.voipswitch.sip.SipAccountListener;
import com.voipswitch.sip.SipAccountStatus;

import java.util.concurrent.CopyOnWriteArraySet;

class VpsBalanceCallback implements SipAccountListener {

	final VpsBalanceService service;

	VpsBalanceCallback(VpsBalanceService s) {
		this.service = s;
	}

	@Override
	public void onFailure(SipAccount client, String reason) {
	}

	@Override
	public void onStatusChanged(SipAccount client, SipAccountStatus status) {
	}

	@Override
	public void onBalanceReceived(SipAccount client, String status) {
		Balance balance = new Balance(status, -1, "");
		service.balance = balance;
		for (BalanceListener listener : (CopyOnWriteArraySet<BalanceListener>) service.listeners) {
			listener.onBalanceChanged(service.balance);
		}
	}
}
