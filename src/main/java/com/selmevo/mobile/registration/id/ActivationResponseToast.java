/*
 * Shows a short toast reporting the outcome of an activation request. The message is chosen from
 * the raw response text and shown on the login fragment's activity.
 */
package com.selmevo.mobile.registration.id;

import android.widget.Toast;

import com.selmevo.mobile.R;
import com.selmevo.mobile.util.StringUtils;

import org.apache.http.HttpStatus;

class ActivationResponseToast implements Runnable {
	final LoginFragment fragment;
	final String response;

	ActivationResponseToast(LoginFragment loginFragment, String response1) {
		this.fragment = loginFragment;
		this.response = response1;
	}

	@Override
	public void run() {
		// Only the exact text "200" counts as success. Null, empty or any other text, such as
		// "500" or " 200", shows the server-error message instead.
		if (StringUtils.isEmpty(response) || !response.equals(String.valueOf(HttpStatus.SC_OK))) {
			Toast.makeText(fragment.activity, fragment.getString(R.string.regstate_server_error), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.activity, fragment.getString(R.string.registration_activated_with_link), Toast.LENGTH_SHORT).show();
		}
	}
}
