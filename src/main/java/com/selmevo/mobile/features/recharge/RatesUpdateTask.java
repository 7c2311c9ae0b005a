/*
 * Runnable posted by BalanceListener. When the UI handler runs it, it rebuilds the activity's
 * bonus rows from the changed list.
 */
package com.selmevo.mobile.features.recharge;

import java.util.concurrent.CopyOnWriteArrayList;

class RatesUpdateTask implements Runnable {
	final BalanceListener owner;
	final CopyOnWriteArrayList rates;

	RatesUpdateTask(BalanceListener owner, final CopyOnWriteArrayList rates) {
		this.owner = owner;
		this.rates = rates;
	}

	@Override
	public void run() {
		this.owner.activity.populateBonusList(this.rates);
	}
}
