/*
 * Contract shared by the balance back ends: listener registration, trigger-driven refresh, current
 * balance.
 */
package com.selmevo.mobile.features.balance;

public interface BalanceService {

	void addListener(BalanceListener balanceListener);

	void removeListener(BalanceListener balanceListener);

	void refresh(BalanceTrigger refresh, String... args);

	Balance getBalance();
	
}
