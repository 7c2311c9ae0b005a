package com.selmevo.mobile.features.profile;

/**
 * What the password requests report to the profile screen.
 */
interface PasswordCallback {

	void showProgress();

	void hideProgress();

	void onPasswordSet();

	void setPasswordVisible(boolean passwordSet);

	void onUnknownError();

	void onWrongOldPassword();

	void onPasswordChanged();

	void onCommunicationError();

	void onSameAsOld();
}
