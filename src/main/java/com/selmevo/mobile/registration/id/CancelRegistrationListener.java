/*
 * When the dialog it listens to is cancelled, still launches registration for the stored id and
 * password with the flag false. The confirm path in RegistrationDialogCallback does the same.
 */
package com.selmevo.mobile.registration.id;

import android.content.DialogInterface;

class CancelRegistrationListener implements DialogInterface.OnCancelListener {
	final SignUpFragment fragment;
	final String vipId;
	final String password;

	CancelRegistrationListener(SignUpFragment signUpFragment, String vipId, String password) {
		this.fragment = signUpFragment;
		this.vipId = vipId;
		this.password = password;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		fragment.launchRegistration(vipId, password, false);
	}
}
