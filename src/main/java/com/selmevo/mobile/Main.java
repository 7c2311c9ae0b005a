package com.selmevo.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selmevo.mobile.push.VippiePushReceiver;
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
		if (next == DialerTabsActivity.class) {
			// A registered start asks the phone for a push id (or gives it up while pushes are off).
			VippiePushReceiver.refreshRegistrationState(this, VippieApplication.getSettings().isPushEnabled());
		}
		startActivity(new Intent(this, next));
		finish();
	}
}
