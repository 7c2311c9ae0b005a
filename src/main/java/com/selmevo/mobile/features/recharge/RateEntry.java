/*
 * Immutable pair of a spinner label and the country code parsed from it, built by
 * RateSpinnerAdapter.filterRates.
 */
package com.selmevo.mobile.features.recharge;

public class RateEntry {
	final RateSpinnerAdapter owner;
	public final String label;
	public final String countryCode;
	
	public RateEntry(final RateSpinnerAdapter owner, final String label, final String countryCode) {
		this.owner = owner;
		this.label = label;
		this.countryCode = countryCode;
	}
}
