/*
 * Handles a pick in the country spinner: stores its code and position on the activity, then asks
 * for that country's rates.
 */
package com.selmevo.mobile.features.recharge;

import android.view.View;
import android.widget.AdapterView;

/**
 * Loads the rates of the country picked in the spinner.
 */
class CountrySelectListener implements AdapterView.OnItemSelectedListener {
	final RechargeActivity activity;

	CountrySelectListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String code = activity.countryAdapter.getCountryCode(position);
		// Stored before the request so RatesListener.onCountries can reselect this country after
		// the list is refilled.
		activity.selectedCountry = code;
		activity.selectedPosition = position;
		activity.requestRatesForCountry(code);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
