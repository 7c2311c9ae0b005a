/*
 * Holds the currency display format (symbol, symbol position, fraction digits) and formats amounts
 * with it. Instances load the format from stored preferences in the constructor, while the static
 * helpers re-read the preferences on every call, so they reflect whatever the most recent Balance
 * saved.
 */
package com.selmevo.mobile.features.balance;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.settings.AccountSettings;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyFormat {
	protected String currencySymbol = "";
	protected boolean currencyOnLeft = true;
	protected int fractionDigits = 2;
	
	protected NumberFormat numberFormat;

	public CurrencyFormat() {
		AccountSettings settings = VippieApplication.getSettings();
		currencySymbol = settings.getPreferences().getEntry("currency_symbol").getString();
		currencyOnLeft = settings.getPreferences().getEntry("currency_on_left").getBoolean();
		fractionDigits = settings.getPreferences().getEntry("currency_fraction_digits").getInt();
		numberFormat = createNumberFormat(fractionDigits);
	}
	
	/**
	 * Builds a US-locale formatter with exactly fractionDigits decimals, truncated toward zero and
	 * without grouping: with 2 digits, 1234.567 becomes "1234.56" and 5 becomes "5.00".
	 */
	protected static NumberFormat createNumberFormat(int fractionDigits) {
		NumberFormat nf = NumberFormat.getInstance(Locale.US);
		nf.setMaximumFractionDigits(fractionDigits);
		nf.setMinimumFractionDigits(fractionDigits);
		nf.setRoundingMode(RoundingMode.DOWN);
		nf.setGroupingUsed(false);
		
		return nf;
	}
	
	public static String formatAmount(double amount) {
		return formatWithSymbol(createNumberFormat(VippieApplication.getSettings().getPreferences().getEntry("currency_fraction_digits").getInt()).format(amount));
	}	
	
	public static String formatWithSymbol(String amount) {
		AccountSettings settings = VippieApplication.getSettings();
		String currencySymbol = settings.getPreferences().getEntry("currency_symbol").getString();
		boolean currencyOnLeft = settings.getPreferences().getEntry("currency_on_left").getBoolean();
		
		// No separator is added: symbol "$" on the left gives "$5.00", on the right "5.00$".
		return currencyOnLeft ? currencySymbol + amount : amount + currencySymbol;
	}
}
