/*
 * Holds one snapshot of the sign-up form's fields plus the result of validating it.
 */
package com.selmevo.mobile.registration.id;

class RegistrationFormData {
	final SignUpFragment fragment;

	public final String username;
	public final String password;
	public final String passwordConfirm;
	public final String email;
	/**
	 * valid alone cannot tell a failed check from no check at all. validated becomes true only
	 * through setValid.
	 */
	public boolean valid;
	public boolean validated;

	public RegistrationFormData(SignUpFragment signUpFragment, String username, String password, String passwordConfirm, String email) {
		this.fragment = signUpFragment;
		this.username = username;
		this.password = password;
		this.passwordConfirm = passwordConfirm;
		this.email = email;
		valid = false;
		validated = false;
	}

	/**
	 * Sets both flags at once. For example, setValid(false) leaves valid false and validated true.
	 */
	public void setValid(boolean valid) {
		this.valid = valid;
		this.validated = true;
	}
}
