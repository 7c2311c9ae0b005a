/*
 * Balance service that reads the balance out of strings handed in on registration instead of
 * asking a server. refresh with ON_REGISTRATION scans those strings and notifies listeners on the
 * caller's thread; REFRESH only asks the SIP manager to re-register. Nothing is cached.
 */
package com.selmevo.mobile.features.balance;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.util.Logger;

import java.text.DecimalFormat;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PortaBalanceService implements BalanceService {

	/**
	 * Matches e.g. "PortaBilling: available-funds:12.5 currency:EUR", capturing "12.5" and "EUR";
	 * the amount group accepts any mix of digits and dots.
	 */
	private static final Pattern balancePattern = Pattern
			.compile("PortaBilling:\\s+available-funds:([0-9\\.]+)\\s+currency:(\\S+)");

	private CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();

	@Override
	public void addListener(BalanceListener listener) {
		if (listener != null) {
			this.listeners.add(listener);
		}

	}

	@Override
	public void removeListener(BalanceListener listener) {
		if (listener != null) {
			this.listeners.remove(listener);
		}
	}

	@Override
	public void refresh(BalanceTrigger trigger, String... args) {
		switch (trigger) {
		case ON_REGISTRATION:
			String result = parseBalance(args);

			if (result != null) {
				notifyListeners(new Balance(result, -1, ""));
			}

			Logger.debug(String.format("PortaBalance check() Balance on registration results: %s", result));
			break;
		case REFRESH:
			Logger.debug("PortaBalance check() On finish Sip call: re-register action for retrieve balance");

			VippieApplication.getSipManager().reregister();

			break;

		}

	}
	
	private void notifyListeners(Balance balance) {
		for (BalanceListener listener : (CopyOnWriteArraySet<BalanceListener>) this.listeners) {
			listener.onBalanceChanged(balance);
		}
	}

	/**
	 * Returns null when no string matches, including when none are passed. The first match wins
	 * and 12.5 gives "12.50 EUR"; an amount that fails to parse, such as "1.2.3", becomes 0.
	 * DecimalFormat uses the default locale, so the separator may be a comma.
	 */
	private String parseBalance(String... pBalance) {
		String result = null;

		out: for (String str : pBalance) {
			if (str == null)
				continue;

			Matcher matcher = balancePattern.matcher(str);

			if (matcher.find()) {
				double balance = 0;
				try {
					balance = Double.parseDouble(matcher.group(1));
				} catch (Exception e) {

				}

				String romunit = matcher.group(2);

				result = String.format("%s %s", new DecimalFormat("0.00")
						.format(balance), romunit);
				break out;
			}
		}

		return result;
	}

	/**
	 * Each call builds a placeholder Balance, which also overwrites the stored currency settings.
	 */
	@Override
	public Balance getBalance() {
		return new Balance("-1", -1, "");
	}
}
