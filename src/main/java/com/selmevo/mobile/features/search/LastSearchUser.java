/*
 * Remembers the outcome of the latest number search as a phone number paired with a SIP number.
 * Sentinel SIP values mark "not found" and a number with no account. It also keeps a
 * search-in-progress flag. The setters and lookups are synchronized on the instance.
 */
package com.selmevo.mobile.features.search;

import com.selmevo.mobile.sip.ContactUtils;
import com.voipswitch.util.Logger;

public class LastSearchUser {
	/**
	 * Starts as not found, so no number has a result until a setter runs; searchInProgress starts
	 * as true.
	 */
	private String lastSipNumber="sip_not_found";
	private String lastPhoneNumber;
	private boolean searchInProgress=true;

	private void setSipNumber(String sipNumber) {
		Logger.debug(String.format("LastSearchUser: sipNumber changed form %s to %s", this.lastSipNumber, sipNumber));
		this.lastSipNumber = sipNumber;
	}

	public synchronized void setNonVippieNumber(String phoneNumber) {
		lastPhoneNumber = stripNonDigits(phoneNumber);
		setSipNumber("non_vippie_user");
	}

	public synchronized void setFoundUser(FoundUser foundUser) {
		// A null user or login 0 counts as not found, and in that case the stored phone number is
		// left unchanged.
		if (foundUser != null && foundUser.getLogin() != 0) {
			setSipNumber(String.valueOf(foundUser.getLogin()));
			lastPhoneNumber = foundUser.getPhoneNumber();
		} else
			setSipNumber("sip_not_found");
	}

	public synchronized String getSipNumberFor(String phoneNumber) {
		String sipNumber = "sip_not_found";
		// It matches only when the normalized argument equals the stored number exactly; any other
		// number reads as not found.
		if (ContactUtils.normalizeNumber(phoneNumber).equals(lastPhoneNumber))
			sipNumber = lastSipNumber;

		return sipNumber;
	}

	public synchronized boolean isSearchInProgress() {
		Logger.debug("LastSearchUser: search in progress?: " + this.searchInProgress);
		return searchInProgress;
	}

    public synchronized void setSearchInProgress(boolean searchInProgress) {
		Logger.debug("LastSearchUser: set search in progress to: " + searchInProgress);
        this.searchInProgress = searchInProgress;
    }

    public boolean hasResultFor(String number ) {
		// Example: "+48 (12) 345" is stripped to "4812345" before the lookup; the number must not
		// be null. The result is true for any stored SIP number other than "sip_not_found",
		// including "non_vippie_user".
		String strippedNumber = stripNonDigits(number);
    	boolean hasResult = !getSipNumberFor(strippedNumber).equals("sip_not_found") 
    			|| getSipNumberFor(strippedNumber).equals("non_vippie_user");

		Logger.debug("LastSearchUser: already have result for nubmer: " + strippedNumber + " :" + hasResult);

		return hasResult;
    }
	
	private String stripNonDigits(String number) {
		return number.replaceAll("\\D", "");
	}

}
