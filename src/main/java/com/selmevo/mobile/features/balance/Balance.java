/*
 * Turns a balance text, value and currency code into a display format (symbol, fraction digits,
 * symbol position) and saves that format to the preferences read by CurrencyFormat's static
 * helpers; every construction overwrites them.
 */
package com.selmevo.mobile.features.balance;

import com.google.analytics.tracking.android.Log;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.settings.AccountSettings;

import java.util.Currency;
import java.util.Locale;

public class Balance extends CurrencyFormat {
	public final String currency;
	
	private final String amountText;
	private final double amount;
	
	/**
	 * super() has already loaded the stored format; an unrecognized code such as "" throws, so the
	 * symbol becomes the raw code and fractionDigits keeps its stored value.
	 */
	public Balance(String pAmountText, double pAmount, String pCurrency) {
		try {
			//get currency symbol and default number of fraction  digits from java currency
			Currency currencyNew = java.util.Currency.getInstance(pCurrency);
			currencySymbol = currencyNew.getSymbol(Locale.US);
			fractionDigits = currencyNew.getDefaultFractionDigits();
			// should use default 2 fraction digits
			if(fractionDigits == -1) fractionDigits = 2;
		} catch (IllegalArgumentException e) {
			Log.e(e);
			currencySymbol = pCurrency;
		}
		
		amountText = pAmountText;
		amount = pAmount;
		currency = pCurrency;
		
		numberFormat = createNumberFormat(fractionDigits);
		// For "$5.00" with USD this is true; an empty symbol always yields true.
		currencyOnLeft = amountText.startsWith(currencySymbol);
		
		saveToSettings();
	}

	public void saveToSettings() {
		AccountSettings settings = VippieApplication.getSettings();			
		settings.getPreferences().getEntry("currency_symbol").setValue(currencySymbol);
		settings.getPreferences().getEntry("currency_on_left").setValue(currencyOnLeft);
		settings.getPreferences().getEntry("currency_fraction_digits").setValue(fractionDigits);
		settings.getPreferences().save();
	}

	public String getAmountText() {
		return amountText;
	}
}
