/*
 * Shared base for the registration pages. Subclasses supply the layout and react to country
 * choices. onAttach stores the activity and the device id. onCreateView inflates the page, finds
 * the country spinner and terms view, installs a CountryAdapter and forwards each selection along
 * with its dialing code. Helpers read typed numbers, look up countries by ISO code and pick the
 * SIM's country. When the server returns an account, showExistingAccount or showActivatedAccount
 * saves the credentials to settings, refreshes the push registration and replaces this activity
 * with the dialer.
 */
package com.selmevo.mobile.registration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.selmevo.mobile.DialerTabsActivity;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.push.VippiePushReceiver;
import com.selmevo.mobile.registration.account.AccountCredentials;
import com.selmevo.mobile.registration.account.AccountInfo;
import com.selmevo.mobile.settings.AccountSettings;
import com.voipswitch.util.Logger;

/**
 * Base of the log-in, sign-up and phone-number pages: the country spinner, the terms line, and
 * saving an account the server handed out before the dialer opens.
 */
public abstract class BaseRegistrationFragment extends Fragment {

	public Activity activity;
	public final Helper helper = new Helper();
	protected String deviceId;
	public Spinner countrySpinner;
	protected CountryAdapter countryAdapter;
	/**
	 * Holds the last position chosen by the user or set by detectSimCountry.
	 */
	protected int selectedIndex;
	public View termsLayout;

	/** Runs posted tasks on the UI thread; the tag only names them in the log. */
	public static class Helper {
		/**
		 * The handler is bound to the main looper, so tasks posted from a background thread run on
		 * the UI thread.
		 */
		private final Handler handler = new Handler(Looper.getMainLooper());

		public void post(Runnable task, String tag) {
			Logger.debug("Registration: posting " + tag);
			handler.post(task);
		}
	}

	protected abstract int getLayoutId();

	protected abstract void onCountrySelected(int position, String countryCode);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// DeviceIdentifier stores the id the first time, so every later attach gets the same
		// value.
		this.deviceId = DeviceIdentifier.generateUuid();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		// The subclass layout must contain both ids; if the spinner is missing,
		// setupCountryAdapter fails on a null view.
		countrySpinner = (Spinner) view.findViewById(R.id.registration_country_spiner);
		termsLayout = view.findViewById(R.id.registration_terms);
		// The adapter is installed before the listener because the selection callback reads
		// countryAdapter.
		setupCountryAdapter();
		countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				selectedIndex = position;
				// Entries that do not match the adapter's pattern pass "" as the code.
				onCountrySelected(position, countryAdapter.getDialingCode(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		return view;
	}

	protected void setupCountryAdapter() {
		countryAdapter = new CountryAdapter(activity);
		countrySpinner.setAdapter(countryAdapter);
	}

	protected String getExistingAccountMessage() {
		return getString(R.string.registration_logged_in);
	}

	protected String getActivatedAccountMessage() {
		return getString(R.string.registration_logged_in);
	}

	public void showExistingAccount(AccountInfo account, AccountCredentials credentials, String countryCode, String login, String phoneNumber) {
		openAccount(account, credentials, login, phoneNumber, getExistingAccountMessage());
	}

	public void showActivatedAccount(AccountInfo account, AccountCredentials credentials, String countryCode, String login, String phoneNumber) {
		openAccount(account, credentials, login, phoneNumber, getActivatedAccountMessage());
	}

	/**
	 * Saves the on-net account (the app's login), the off-net SIP account, the id and the number,
	 * then opens the dialer in place of the registration screen.
	 */
	private void openAccount(AccountInfo account, AccountCredentials credentials, String login, String phoneNumber, String message) {
		Logger.debug("Registration: saving " + account);
		AccountSettings settings = VippieApplication.getSettings();
		// The on-net pair comes from the account and the off-net SIP pair from the credentials.
		settings.getEntry(AccountSettings.KEY_ON_NET_TOKEN).setValue(account.getLogin());
		settings.getEntry(AccountSettings.KEY_ON_NET_TOKEN_CREDENTIAL).setValue(account.getPassword());
		settings.getEntry(AccountSettings.KEY_OFF_NET_SIP).setValue(credentials.getLogin());
		settings.getEntry(AccountSettings.KEY_OFF_NET_SIP_CREDENTIAL).setValue(credentials.getPassword());
		// An empty or null login or number keeps whatever value was stored before.
		if (login != null && login.length() > 0) {
			settings.getEntry(AccountSettings.KEY_USER_ID).setValue(login);
		}
		if (phoneNumber != null && phoneNumber.length() > 0) {
			settings.getEntry(AccountSettings.KEY_PHONE_NUMBER).setValue(phoneNumber);
		}
		settings.setAccount(account.getLogin(), account.getPassword());
		// Push registration is refreshed with the push setting now in effect.
		VippiePushReceiver.refreshRegistrationState(activity, settings.isPushEnabled());
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		activity.startActivity(new Intent(activity, DialerTabsActivity.class));
		// Finishing means Back from the dialer does not return to registration.
		activity.finish();
	}

	public String concat(String a, String b) {
		return a + b;
	}

	public void hideKeyboard() {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * The country whose dialing code starts a number typed with "+" or "00", null otherwise.
	 */
	protected SavedPhoneNumber checkNumberCountry(String typed) {
		// For example, "+48 123" becomes "48 123" and then "48123", and the longest matching
		// dialing code, "48", is chosen; "0048 123" gives the same. A number without "+" or "00"
		// returns null.
		String digits = typed.trim();
		if (digits.startsWith("+")) {
			digits = digits.substring(1);
		} else if (digits.startsWith("00")) {
			digits = digits.substring(2);
		} else {
			return null;
		}
		// Spaces, dashes and brackets are dropped after the prefix, so "+1 (555) 010" is read as
		// "1555010".
		digits = digits.replaceAll("\\D", "");
		int index = countryAdapter.findByNumber(digits);
		if (index < 0) {
			return null;
		}
		// findByNumber only returns entries with a non-empty, all-digit code, so parseInt gets
		// digits.
		return new SavedPhoneNumber(countryAdapter.getIso(index), Integer.parseInt(countryAdapter.getDialingCode(index)));
	}

	/** Spinner position of the country with this ISO code, 0 when unknown. */
	protected int findCountryIndex(String country) {
		// Any miss (-1) maps to the first entry.
		return Math.max(countryAdapter.findByIso(country), 0);
	}

	/** Dialing code of the country with this ISO code, "" when unknown. */
	protected String findCountryCode(String simIso) {
		int index = countryAdapter.findByIso(simIso);
		return index < 0 ? "" : countryAdapter.getDialingCode(index);
	}

	/** Dialing code of the selected country, e.g. "48". */
	public String getSelectedCountryCode() {
		int position = countrySpinner.getSelectedItemPosition();
		// Without a selection the spinner reports -1, which gives "".
		return position < 0 ? "" : countryAdapter.getDialingCode(position);
	}

	/** Selects the SIM's country, when the SIM names one. */
	protected void detectSimCountry() {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// findByIso ignores case, so a lower-case SIM code such as "pl" still matches "PL".
		String iso = tm.getSimCountryIso();
		int index = iso == null ? -1 : countryAdapter.findByIso(iso);
		// Without a match, the current selection stays as it is.
		if (index >= 0) {
			selectedIndex = index;
			countrySpinner.setSelection(index);
		}
	}
}
