/*
 * Reacts to a country spinner selection by moving the activity to state 1. When the selected
 * prefix has offers, it loads that prefix's areas and resets the period spinner to its first
 * entry.
 */
package com.selmevo.mobile.features.did;

import android.view.View;
import android.widget.AdapterView;

class CountrySelectedListener implements AdapterView.OnItemSelectedListener {
	final DidActivity activity;
	
	CountrySelectedListener(DidActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int pos, long id) {
		activity.setState(1);
		String country = (String) this.activity.countryAdapter.getItem(pos);
		DidOffer[] offers = (DidOffer[]) this.activity.countryAdapter
				.getOffersByPrefix().get(country);
		// The selected key may have no entry in the map, and then only the state change happens;
		// otherwise the first offer in the array drives both area loading and the period adapter.
		if (offers != null) {
			activity.loadAreas(offers[0]);
			this.activity.periodAdapter.flagPath(offers[0].country);
			// Setting the adapter again makes the spinner rebuild its rows, and selection 0 then
			// picks the first period.
			this.activity.periodSpinner
					.setAdapter(this.activity.periodAdapter);
			this.activity.periodSpinner.setSelection(0);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.
	}
}
