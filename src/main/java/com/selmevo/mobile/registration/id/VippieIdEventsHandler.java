/*
 * Reacts to sign-up results for the sign-up fragment, mostly by wrapping each handled event in a
 * toast or task runnable for the fragment's helper. It owns the progress dialog field that
 * ShowVippieIdProgressTask fills and HideVippieIdProgressTask cancels and clears.
 */
package com.selmevo.mobile.registration.id;

import android.app.ProgressDialog;

import com.selmevo.mobile.registration.account.AccountCredentials;
import com.selmevo.mobile.registration.account.AccountInfo;

/**
 * Callbacks handler for login callbacks layer
 *
 */
class VippieIdEventsHandler implements LoginCallbacks {
	final SignUpFragment fragment;
	/**
	 * Null until onStart's task runs, and null again after onEnd's task.
	 */
	ProgressDialog progressDialog;

	VippieIdEventsHandler(SignUpFragment signUpFragment) {
		this.fragment = signUpFragment;
	}

	@Override
	public void onError() {

	}

	@Override
	public void onRetry() {

	}

	@Override
	public void onComplete() {
		fragment.helper.post(new VippieIdConnectionProblemToast(this), "onConnectionError");
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onAccount(AccountInfo accountInfo, AccountCredentials accountCredentials, String vipId, String password) {
		// Unlike the other handled events, the account is shown by calling the fragment directly
		// on the callback's own thread, without going through the helper.
		fragment.showActivatedAccount(accountInfo, accountCredentials, vipId, password, "");
	}

	@Override
	public void onWrongUserPass() {
		fragment.helper.post(new WrongUserPassToast(this), "onWrongUserPass");
	}

	@Override
	public void onUsedVippieId(String vipId) {
		fragment.helper.post(new UsedVippieIdToast(this), "onUsedVippieId");
	}

	@Override
	public void onUsedEmail(String email) {
		fragment.helper.post(new UsedEmailToast(this), "onUsedEmail");
	}

	@Override
	public void onWrongEmail(String email) {
		fragment.helper.post(new WrongEmailToast(this), "onWrongEmail");
	}

	@Override
	public void onWaitingForActivation(String vipId, String password) {
		// Waiting for activation does not log in. VippieIdLoginTask shows the registration dialog
		// for the given id and password.
		fragment.helper.post(new VippieIdLoginTask(this, vipId, password), "onWaitingForActivation");
	}

	@Override
	public void onNotActivatedVippie() {

	}

	@Override
	public void onLoginDone() {

	}

	@Override
	public void onEnd() {
		fragment.helper.post(new HideVippieIdProgressTask(this), "onEnd");
	}

	@Override
	public void onStart() {
		fragment.helper.post(new ShowVippieIdProgressTask(this), "onStart");
	}
}
