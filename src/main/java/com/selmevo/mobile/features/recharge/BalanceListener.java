/*
 * Bridges balance-service callbacks to RechargeActivity. Each balance or bonus change is wrapped
 * in a task and posted to the activity's uiHandler, so the view updates run on that handler's
 * thread rather than the caller's.
 */
package com.selmevo.mobile.features.recharge;

import com.selmevo.mobile.features.balance.Balance;

import java.util.concurrent.CopyOnWriteArrayList;

class BalanceListener implements com.selmevo.mobile.features.balance.BalanceListener {
	final RechargeActivity activity;

	BalanceListener(RechargeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onBalanceChanged(final Balance b) {
		this.activity.uiHandler.post(new BalanceUpdateTask(this, b));
	}

	@Override
	public void onBonusesChanged(final CopyOnWriteArrayList bonuses) {
		this.activity.uiHandler.post(new RatesUpdateTask(this, bonuses));
	}

}
