package com.selmevo.mobile.registration.handler;

import com.selmevo.mobile.registration.account.AccountCredentials;
import com.selmevo.mobile.registration.account.AccountInfo;

/**
 * The phone-number page shown over the profile screen to add or replace the account's number:
 * its requests go to the number-update endpoint, and the verified number goes back to the host.
 */
public class RegistrationDialog2 extends RegistrationNumberFragment {

	public RegistrationDialog2() {
	}

	@Override
	protected boolean isPhoneNumberUpdate() {
		return true;
	}

	/** Back to number entry, for another try. */
	void retry() {
		stepController.setState(1);
	}

	public void dismissDialog() {
		getFragmentManager().beginTransaction().remove(this).commit();
	}

	@Override
	public void showActivatedAccount(AccountInfo account, AccountCredentials credentials, String countryCode, String login, String phoneNumber) {
		onNumberVerified(phoneNumber);
	}

	@Override
	public void showExistingAccount(AccountInfo account, AccountCredentials credentials, String countryCode, String login, String phoneNumber) {
		onNumberVerified(phoneNumber);
	}

	private void onNumberVerified(String phoneNumber) {
		((ResponseCallback) activity).onResponse(phoneNumber);
		dismissDialog();
	}
}
