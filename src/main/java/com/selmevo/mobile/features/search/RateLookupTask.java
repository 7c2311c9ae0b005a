/*
 * Shows the invite and paid-call path for a number that matched no user. run clears the found-user
 * fields, starts an asynchronous rate query and binds the international call and SMS actions to
 * the number. The rate query's answer arrives through RateCallback and RateUpdater, so the rate
 * text fills in after run has returned.
 */
package com.selmevo.mobile.features.search;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.c.CheckRateSource;
import com.selmevo.mobile.registration.Registration;
import com.selmevo.mobile.settings.AccountSettings;
import com.selmevo.mobile.sip.ContactUtils;
import com.voipswitch.contacts.ContactNumber;
import com.voipswitch.util.Uri;

class RateLookupTask implements Runnable {

	final SearchResultHandler owner;
	final String number;

	RateLookupTask(SearchResultHandler owner, String number) {
		this.owner = owner;
		this.number = number;
	}

	@Override
	public void run() {
		owner.activity.firstNameField.setText("");
		owner.activity.lastNameField.setText("");
		owner.activity.foundCountry.setText("");

		lookupRate(number);
		owner.activity.foundUserInfoText.setText("");
		showInviteOptions();
	}

	private void showInviteOptions() {
		ContactNumber data = new ContactNumber(new Uri(number, null), 3);
		owner.activity.bindIntCall(data);
		owner.activity.bindIntSms(data);
	}

	private void lookupRate(String number) {
		Registration registration = new Registration(owner.activity.context);
		String phone = ContactUtils.toSipNumber(number);
		CheckRateSource callService = VippieApplication.getFeatures().getCheckRateSource();
		// The listener is added before checkRate is sent, so a reply that arrives at once is not
		// lost; RateCallback removes itself after the first reply.
		callService.addListener(new RateCallback(this, registration, phone, callService));
		AccountSettings accountSettings = VippieApplication.getAccountSettings();
		// The query target is "int" followed by the SIP form of the number.
		callService.checkRate(accountSettings.getUsername(), accountSettings.getPassword(), "int" + phone);
	}
}
