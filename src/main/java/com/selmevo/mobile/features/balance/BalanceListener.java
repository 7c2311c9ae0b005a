/*
 * Receives balance updates and bonus list updates pushed by the balance services.
 */
package com.selmevo.mobile.features.balance;

import java.util.concurrent.CopyOnWriteArrayList;

public interface BalanceListener {

	void onBalanceChanged(Balance newBalance);

	void onBonusesChanged(CopyOnWriteArrayList bonusList);

}
