/*
 * Balance service whose refresh always starts a BalanceRequest, ignoring the trigger and
 * arguments; the request calls back into notifyListeners once its result arrives. getBalance keeps
 * no cache and returns a new placeholder Balance, whose construction also rewrites the stored
 * currency settings.
 */
package com.selmevo.mobile.features.balance;

import java.util.concurrent.CopyOnWriteArraySet;

public class RequestBalanceService implements BalanceService {

	private CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();

	@Override
	public void addListener(BalanceListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	@Override
	public void removeListener(BalanceListener listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}

	@Override
	public void refresh(BalanceTrigger trigger, String... params) {
		new BalanceRequest(this).execute();
	}

	void notifyListeners(Balance balance) {
		for (BalanceListener listener : (CopyOnWriteArraySet<BalanceListener>) listeners) {
			listener.onBalanceChanged(balance);
		}
	}

	@Override
	public Balance getBalance() {
		return new Balance("-1", -1, "");
	}

}
