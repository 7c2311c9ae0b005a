/*
 * The settings screen that loads the preference layout and wires three items: deactivation and
 * logout, each behind a confirmation dialog, and the push toggle. Deactivation runs through the
 * Handler: message 0 shows a progress dialog and starts a request thread, 1 opens the main screen
 * and finishes, 2 dismisses the progress. Logout completes when a broadcast with the logout action
 * arrives, handled through a receiver registered for the activity's lifetime.
 */
package com.selmevo.mobile.settings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.Preference;

import com.selmevo.mobile.BasePreferenceActivity;
import com.selmevo.mobile.Main;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.AccountFormPostClient;
import com.selmevo.mobile.push.VippiePushReceiver;

/**
 * The settings screen: the app's preferences, deactivating the account and logging out.
 */
public class SettingsActivity extends BasePreferenceActivity {

	/**
	 * The action the logout receiver is registered for.
	 */
	static final String LOGOUT_CALLBACK = "com.google.android.c2dm.intent.LOGOUT_CALLBACK";

	/**
	 * Kept as a field so the anonymous listeners and the Handler can use the activity as their
	 * Context.
	 */
	final Context context = this;
	private ProgressDialog progress;
	private LogoutReceiver logoutReceiver;

	/** 0: start deactivating; 1: deactivated, leave; 2: the screen is finishing. */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The progress dialog is shown before the thread starts, so it is up while the
				// request runs.
				progress = ProgressDialog.show(context, null, getText(R.string.settings_deactivating));
				new Thread(new DeactivateResponseTask(SettingsActivity.this)).start();
				break;
			case 1:
				startActivity(new Intent(context, Main.class));
				// The finish is posted rather than run here, so it runs on a later pass of the
				// message queue, after startActivity has been issued.
				handler.post(new FinishRunnable(SettingsActivity.this));
				break;
			case 2:
				// Message 2 may arrive when no deactivation was started, so no progress dialog
				// exists.
				if (progress != null) {
					progress.dismiss();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		findPreference("settings_deactivate").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Confirming goes through MessageClickListener; nothing is sent to the server
				// until the user presses OK.
				new AlertDialog.Builder(context).setMessage(R.string.settings_deactivate_confirm)
						.setPositiveButton(android.R.string.ok, new MessageClickListener(SettingsActivity.this))
						.setNegativeButton(android.R.string.cancel, new DismissClickListener(SettingsActivity.this)).show();
				return true;
			}
		});
		findPreference("settings_logout").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				new AlertDialog.Builder(context).setMessage(R.string.settings_logout_confirm)
						.setPositiveButton(android.R.string.ok, new LogoutClickListener(SettingsActivity.this))
						.setNegativeButton(android.R.string.cancel, new IgnoreClickListener(SettingsActivity.this)).show();
				return true;
			}
		});
		findPreference("settings_key_push").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object enabled) {
				// A checkbox preference hands its new value as a Boolean; returning true lets the
				// preference store it.
				VippiePushReceiver.refreshRegistrationState(context, (Boolean) enabled);
				return true;
			}
		});
		logoutReceiver = new LogoutReceiver(this);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(logoutReceiver, new IntentFilter(LOGOUT_CALLBACK));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

	/** Asks the server to deactivate the account; "200" when it did. */
	String requestDeactivation() {
		// Posts with no form body to the deactivation path of the API server; it runs on the
		// thread started for message 0.
		return new AccountFormPostClient().execute(null, VippieApplication.getApiServer().buildUrl("/deactivate.ashx"));
	}

	/** The account is gone on the server: forget it here, close SIP and go to registration. */
	void handleDeactivated() {
		// The account is dropped locally first, then the status handling is posted to the
		// Handler's thread.
		leaveAccount();
		handler.post(new PostStatusRunnable(this));
	}

	/** Logged out on the server: forget the account and go to registration. */
	void handleLogout() {
		leaveAccount();
		startActivity(new Intent(context, Main.class));
		finish();
	}

	private void leaveAccount() {
		// The service is closed before the credentials are removed from the settings.
		VippieApplication.closeService(true);
		VippieApplication.getSettings().clearAccount();
	}
}
