/*
 * When the registration dialog is confirmed, launches registration for the stored id and password
 * with the flag false, then closes the dialog.
 */
package com.selmevo.mobile.registration.id;

import com.selmevo.mobile.ui.dialog.DialogCallback;
import com.selmevo.mobile.ui.dialog.RegistrationDialog;

class RegistrationDialogCallback implements DialogCallback {
	final SignUpFragment fragment;
	final String vipId;
	final String password;

	RegistrationDialogCallback(SignUpFragment signUpFragment, String vipId, String password) {
		this.fragment = signUpFragment;
		this.vipId = vipId;
		this.password = password;
	}

	@Override
	public void onConfirm(RegistrationDialog dialog, Object... params) {
		// Registration is launched first, so the dialog is closed only after launchRegistration
		// returns.
		fragment.launchRegistration(vipId, password, false);
		// close dialog
		dialog.close();
	}
}
