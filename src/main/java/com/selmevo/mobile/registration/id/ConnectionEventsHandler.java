package com.selmevo.mobile.registration.id;

import com.selmevo.mobile.registration.account.AccountCredentials;
import com.selmevo.mobile.registration.account.AccountInfo;
import com.selmevo.mobile.registration.handler.ConnectionListener;

/**
 * Callbacks handler for connection task
 *
 */
class ConnectionEventsHandler implements ConnectionListener {
	/**
	 * Only onComplete, onCancel, onActivate and onAccount react. All other connection events are
	 * ignored.
	 */
	final LoginFragment fragment;

	ConnectionEventsHandler(LoginFragment loginFragment) {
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
		fragment.helper.post(new ConnectionProblemToast(this), "onConnectionError");
	}

	@Override
	public void onCancel() {
		// onCancel is reported to the user as a bad-deactivation message.
		fragment.helper.post(new BadDeactivationToast(this), "onConnectionError");
	}

	@Override
	public void onNotActivated() {

	}

	@Override
	public void onTooManyDevices() {

	}

	@Override
	public void onConnectionComplete() {

	}

	@Override
	public void onActivate() {
		// Switches the login form to step 3 in submitting mode.
		fragment.helper.post(new ActivateAccountRunnable(this), "onConnectionError");
	}

	@Override
	public void onActivated() {

	}

	@Override
	public void onEnd() {

	}

	@Override
	public void onActivatedAccount(AccountInfo accountInfo, AccountCredentials accountCredentials,
								   String username, String password) {

	}

	@Override
	public void onAccount(AccountInfo accountInfo, AccountCredentials accountCredentials,
						  String username, String sipPassword) {
		// The password is passed on unchanged. SipAuth.getPassword is applied later, in
		// ActivationResultRunnable.
		fragment.helper.post(new ActivationResultRunnable(this, accountInfo, accountCredentials, username, sipPassword), "onConnectionError");
	}

	@Override
	public void onValidated(Boolean valid) {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onEnabledChanged(boolean enabled) {

	}

	@Override
	public void onReload() {

	}

	@Override
	public void onDone() {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onDismiss() {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onClose() {

	}
}
