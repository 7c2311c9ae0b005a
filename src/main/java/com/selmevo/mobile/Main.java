package com.selmevo.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selmevo.mobile.registration.fragment.RegistrationActivity;

/**
 * Routes to the main tabs when the account is registered, and to log-in / sign-up when not.
 */
public class Main extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Class<?> next = VippieApplication.getSettings().isRegistered()
				? DialerTabsActivity.class : RegistrationActivity.class;
		startActivity(new Intent(this, next));
		finish();
	}
}
