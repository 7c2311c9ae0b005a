/*
 * Runnable posted by BalanceListener. When the UI handler runs it, it copies the new balance's
 * amount text into the activity's balance view.
 */
package com.selmevo.mobile.features.recharge;

import com.selmevo.mobile.features.balance.Balance;

class BalanceUpdateTask implements Runnable {
	final BalanceListener owner;
	final Balance balance;

	BalanceUpdateTask(final BalanceListener owner, final Balance balance) {
		this.owner = owner;
		this.balance = balance;
	}

	@Override
	public void run() {
		this.owner.activity.setBalanceText(this.balance.getAmountText());
	}
}
