/*
 * Common contract for rate lookups: register listeners, then call checkRate to have them told the
 * rate.
 */
package com.selmevo.mobile.features.c;

public interface CheckRateSource {
	void addListener(CheckRateListener l);
	
	void removeListener(CheckRateListener l);
	
	void checkRate(String accountName, String accountPassword, String destinationNumber);
}
