/*
 * Reacts to login results for the login fragment by wrapping each handled event in a runnable and
 * handing it to the fragment's helper with a tag. It owns the progress dialog field that
 * ShowLoginProgressTask fills and HideLoginProgressTask cancels and clears. onStart's task must
 * therefore run before onEnd's for the dialog to be closed.
 */
package com.selmevo.mobile.registration.id;

import android.app.ProgressDialog;

import com.selmevo.mobile.registration.account.AccountCredentials;
import com.selmevo.mobile.registration.account.AccountInfo;

/**
 * Callbacks handler for login callbacks layer
 *
 */
class LoginEventsHandler implements LoginCallbacks {
	final LoginFragment fragment;
	/**
	 * Null until onStart's task runs, and null again after onEnd's task. Only those two tasks
	 * write it.
	 */
	ProgressDialog progressDialog;

	LoginEventsHandler(LoginFragment loginFragment) {
		this.fragment = loginFragment;
	}

	@Override
	public void onError() {

	}

	@Override
	public void onRetry() {

	}

	@Override
	public void onComplete() {
		fragment.helper.post(new LoginConnectionProblemToast(this), "onConnectionError");
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onAccount(AccountInfo accountInfo, AccountCredentials accountCredentials, String vippieId, String accountPassword) {
		// The account details go to LoginResultRunnable. It chooses between the plain password and
		// a SIP-derived one by whether the typed id is a phone number.
		fragment.helper.post(new LoginResultRunnable(this, accountInfo, accountCredentials, vippieId, accountPassword), "onAccount");
	}

	@Override
	public void onWrongUserPass() {
		fragment.helper.post(new LoginWrongPassToast(this), "onWrongUserPass");
	}

	@Override
	public void onUsedVippieId(String vipId) {

	}

	@Override
	public void onUsedEmail(String email) {

	}

	@Override
	public void onWrongEmail(String email) {

	}

	@Override
	public void onWaitingForActivation(String username, String password) {

	}

	@Override
	public void onNotActivatedVippie() {
		fragment.helper.post(new NotActivatedToast(this), "onNotActivated");
	}

	@Override
	public void onLoginDone() {
		// onLoginDone shows the too-many-devices message, with the app name filled into the
		// string.
		fragment.helper.post(new TooManyDevicesToast(this), "onTooManyDevices");
	}

	@Override
	public void onEnd() {
		fragment.helper.post(new HideLoginProgressTask(this), "onEnd");
	}

	@Override
	public void onStart() {
		fragment.helper.post(new ShowLoginProgressTask(this), "onStart");
	}
}
