/*
 * Bridges the password threads to MyProfileActivity. These methods are called from background
 * threads, so each one only wraps its work in a Runnable and posts it with runOnUiThread. The
 * runnable then reaches the activity through this object's activity field, and each call returns
 * at once.
 */
package com.selmevo.mobile.features.profile;

class ProfileUiCallback implements PasswordCallback {
	final MyProfileActivity activity;

	ProfileUiCallback(MyProfileActivity activity) {

		this.activity = activity;
	}

	@Override
	public void showProgress() {
		activity.runOnUiThread(new ShowProgressRunnable(this));
	}

	@Override
	public void hideProgress() {
		activity.runOnUiThread(new HideProgressRunnable(this));
	}

	@Override
	public void onPasswordSet() {
		activity.runOnUiThread(new PasswordSetRunnable(this));
	}

	@Override
	public void setPasswordVisible(boolean passwordSet) {
		activity.runOnUiThread(new SetPasswordVisibleRunnable(this, passwordSet));
	}

	@Override
	public void onUnknownError() {
		activity.runOnUiThread(new UnknownErrorRunnable(this));
	}

	@Override
	public void onWrongOldPassword() {
		activity.runOnUiThread(new WrongOldPasswordRunnable(this));
	}

	@Override
	public void onPasswordChanged() {
		activity.runOnUiThread(new PasswordChangedRunnable(this));
	}

	@Override
	public void onCommunicationError() {
		activity.runOnUiThread(new CommunicationErrorRunnable(this));
	}

	@Override
	public void onSameAsOld() {
		activity.runOnUiThread(new SameAsOldRunnable(this));
	}

}
