package com.selmevo.mobile.registration;

/**
 * A typed number whose country prefix was recognised: the country's ISO code and dialing code.
 */
public class SavedPhoneNumber {

	private final String country;
	private final int countryCode;

	public SavedPhoneNumber(String country, int countryCode) {
		this.country = country;
		this.countryCode = countryCode;
	}

	public String getCountry() {
		return country;
	}

	public int getCountryCode() {
		return countryCode;
	}
}
