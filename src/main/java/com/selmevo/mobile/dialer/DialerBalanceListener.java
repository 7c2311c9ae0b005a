/*
 * Forwards balance updates to the dialer's UI handler as message 5 carrying the amount text, which
 * DialerMessageHandler turns into the balance button label.
 */
package com.selmevo.mobile.dialer;

import java.util.concurrent.CopyOnWriteArrayList;

import com.selmevo.mobile.features.balance.Balance;
import com.selmevo.mobile.features.balance.BalanceListener;
import com.selmevo.mobile.features.balance.bonus.BonusItem;

class DialerBalanceListener implements BalanceListener {
	final DialerActivity activity;

	DialerBalanceListener(DialerActivity a) {
		this.activity = a;
	}

	@Override
	public void onBalanceChanged(Balance balance) {
		activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(5, balance.getAmountText()));
	}

	@Override
	public void onBonusesChanged(CopyOnWriteArrayList balanceBonuses) {
		for (Object object : balanceBonuses) {
			final BonusItem bonus = (BonusItem)object;
		}
	}
}
