package com.selmevo.mobile.registration;

import android.content.Context;

/**
 * Number helpers of the registration countries.
 */
public class Registration {

	private final CountryAdapter countries;

	public Registration(Context context) {
		countries = new CountryAdapter(context);
	}

	/**
	 * ISO code of the country a number in international form ("+48...") dials, by the longest
	 * matching dialing code; empty when no country matches.
	 */
	public String formatNumber(String number) {
		int position = countries.findByNumber(number.replaceAll("[^0-9]", ""));
		return position < 0 ? "" : countries.getIso(position);
	}
}
