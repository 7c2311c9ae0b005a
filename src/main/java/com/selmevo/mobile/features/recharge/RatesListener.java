package com.selmevo.mobile.features.recharge;

import android.view.View;

import com.selmevo.mobile.features.rates.RatesData;

import java.util.Set;

/**
 * Fills the recharge screen from the rates loader: first the countries that have rates, then the
 * rates of the chosen country. Called on the main thread.
 */
public class RatesListener {
	final RechargeActivity activity;

	RatesListener(RechargeActivity activity) {
		this.activity = activity;
	}

	public void onCountries(Set<String> codes) {
		activity.countryAdapter.filterRates(codes);
		activity.countrySpinner.setAdapter(activity.countryAdapter);
		activity.countrySpinner.setClickable(true);
		activity.countryProgress.setVisibility(View.GONE);
		if (activity.selectedCountry.equals("")) {
			activity.selectDefaultCountry();
		} else {
			activity.countrySpinner.setSelection(activity.findCountryPosition(activity.selectedCountry));
		}
	}

	public void onRates(RatesData data) {
		activity.updateRates(data);
	}
}
