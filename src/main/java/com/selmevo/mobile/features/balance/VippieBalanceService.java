/*
 * Balance service that fetches a JSON document on a FetchBalanceThread and parses both bonuses and
 * balance from it. Only REFRESH starts a fetch; getBalance also starts one while no balance has
 * arrived and returns at once. Listeners are called on the fetch thread, bonuses first, then the
 * balance.
 */
package com.selmevo.mobile.features.balance;

import com.selmevo.mobile.features.balance.bonus.BonusList;
import com.voipswitch.util.Logger;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public class VippieBalanceService implements BalanceService {

	private final Integer lock = 0;
	private CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
	private Balance balance = null;
	private BonusList bonuses = new BonusList();
	
	@Override
	public void addListener(BalanceListener listener) {
		if(listener != null) listeners.add(listener);
	}

	@Override
	public void removeListener(BalanceListener listener) {
		if(listener != null) listeners.remove(listener);
	}

	@Override
	public void refresh(BalanceTrigger trigger, String... args) {
		switch (trigger) {
		case REFRESH:
			fetchBalance();
			break;
	}
	}
	
	private void fetchBalance() {
		new FetchBalanceThread(this).start();
	}

	/**
	 * Bonus and balance parsing have separate catch blocks, so a missing bonus section does not
	 * stop the balance update, and the reverse.
	 */
	void parseResponse(String result) {
		try {
			Logger.debug("VippieBalance: " + result);
			
			JSONObject jsonObject = new JSONObject(result);
			parseBonus(jsonObject);
			parseBalance(jsonObject);
			
		} catch (JSONException e) {
			Logger.warn("VippieBalance error parsing webapi balance response", e);
		}
	}

	/**
	 * Needs "bt" text, numeric "bv" and currency code "bc"; e.g. "bc":"USD" gives symbol "$" and 2
	 * digits. If any key is missing, nothing is stored or announced.
	 */
	private void parseBalance(JSONObject jsonObject) {
		try {
			String balanceText = jsonObject.getString("bt");
			double balanceValue = jsonObject.getDouble("bv");
			String balanceCurrency = jsonObject.getString("bc");
			
			Balance newBalance = new Balance(balanceText, balanceValue, balanceCurrency);
			synchronized(lock) { this.balance = newBalance; }
			notifyListeners(newBalance);
		} catch (JSONException e) {
			Logger.warn("VippieBalance error parsing balance response", e);
		}
	}
	
	private void parseBonus(JSONObject jsonObject) {
		try {
			bonuses.parse(jsonObject);
			notifyBonusesListeners(bonuses.getItems());
		} catch (JSONException e) {
			Logger.warn("VippieBalance error parsing bonus info", e);
		}
	}

	private void notifyBonusesListeners(
			CopyOnWriteArrayList bonusesList) {
		for (BalanceListener listener : (CopyOnWriteArraySet<BalanceListener>) this.listeners) {
			listener.onBonusesChanged(bonusesList);
		}
	}

	private void notifyListeners(Balance balance) {
		for (BalanceListener listener : (CopyOnWriteArraySet<BalanceListener>) this.listeners) {
			listener.onBalanceChanged(balance);
		}
	}

	@Override
	public Balance getBalance() {
		// Each call made while no balance exists starts another fetch thread; the caller still
		// gets null and must wait for onBalanceChanged.
		if(balance == null) {
			fetchBalance();
		}
		
		synchronized (lock) {
			return balance;
		}
	}
}
