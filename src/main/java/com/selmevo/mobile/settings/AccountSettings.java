/*
 * Reads and writes the account's credentials, server addresses and feature flags through the
 * string-based entries of Settings2. Each getter returns a fixed default, usually "" or a resource
 * string, until its key is stored, and each setter commits at once through put. Setting or
 * clearing the account touches three keys together and commits them in one step.
 */
package com.selmevo.mobile.settings;

import android.content.Context;
import android.preference.PreferenceManager;

import com.selmevo.mobile.R;

/**
 * The account and app settings, kept in the app's default preferences (the settings screen edits
 * the same keys). Server addresses default to the resources and may be pointed elsewhere.
 */
public class AccountSettings extends Settings2 {

	/**
	 * Keys used by other classes are public constants; keys read only here appear as literals in
	 * their getters.
	 */
	public static final String KEY_LOGIN = "settings_key_login";
	public static final String KEY_PASSWORD = "settings_key_password";
	public static final String KEY_REGISTERED = "settings_key_registered";
	public static final String KEY_API_SERVER = "settings_key_api_server";
	public static final String KEY_HOST = "settings_key_host";
	public static final String KEY_SIP_SERVER = "settings_key_sip_server";
	public static final String KEY_PHONE_NUMBER = "settings_key_phone_number";
	public static final String KEY_USER_ID = "settings_key_user_id";
	public static final String KEY_ON_NET_TOKEN = "settings_key_on_net_token";
	public static final String KEY_ON_NET_TOKEN_CREDENTIAL = "settings_key_on_net_token_credential";
	public static final String KEY_OFF_NET_SIP = "settings_key_off_net_sip";
	public static final String KEY_OFF_NET_SIP_CREDENTIAL = "settings_key_off_net_sip_credential";
	public static final String KEY_CALL_THRU_NUMBER = "settings_key_call_thru_number";
	public static final String KEY_ONLINE_SHOP_URL = "settings_key_online_shop_url";

	private final Context context;

	public AccountSettings(Context context) {
		super(PreferenceManager.getDefaultSharedPreferences(context));
		this.context = context;
	}

	/**
	 * The contains check means a key stored with an empty value returns "" rather than the
	 * default.
	 */
	private String text(String key, String defaultValue) {
		return preferences.contains(key) ? getEntry(key).getString() : defaultValue;
	}

	/**
	 * The stored text is parsed, so anything other than "true" (in any case) reads as false, while
	 * a missing key gives the default.
	 */
	private boolean flag(String key, boolean defaultValue) {
		return preferences.contains(key) ? getEntry(key).getBoolean() : defaultValue;
	}

	/**
	 * Every setter goes through here, so each one is committed on its own.
	 */
	private void put(String key, String value) {
		getEntry(key).setValue(value);
		save();
	}

	public Settings2 getSettings() {
		return this;
	}

	public Settings2 getPreferences() {
		return this;
	}

	/** Stores the credentials of an activated account and marks it registered. */
	public void setAccount(String login, String password) {
		// All three values go into one editor and are committed together by the single save.
		getEntry(KEY_LOGIN).setValue(login);
		getEntry(KEY_PASSWORD).setValue(password);
		getEntry(KEY_REGISTERED).setValue(true);
		save();
	}

	/** Forgets the account: the next start goes to registration. */
	public void clearAccount() {
		// Only the three account keys are removed; server addresses and other settings stay.
		editor().remove(KEY_LOGIN).remove(KEY_PASSWORD).remove(KEY_REGISTERED);
		save();
	}

	public boolean isRegistered() {
		return flag(KEY_REGISTERED, false);
	}

	public String getLogin() {
		return text(KEY_LOGIN, "");
	}

	/**
	 * Both names return the same stored login.
	 */
	public String getAccountName() {
		return getLogin();
	}

	public String getUsername() {
		return getLogin();
	}

	public String getPassword() {
		return text(KEY_PASSWORD, "");
	}

	public String getUserAgentName() {
		return context.getString(R.string.user_agent_name);
	}

	/** Base URL of the app's web API, e.g. http://host:port */
	public String getApiUrl() {
		return text(KEY_API_SERVER, context.getString(R.string.default_api_server));
	}

	public void setApiUrl(String url) {
		put(KEY_API_SERVER, url);
	}

	/** The full URL of a path of the web API, such as /balance.ashx */
	public String buildUrl(String path) {
		return getApiUrl() + path;
	}

	/** URL of the online shop's SOAP web service (auto-charge amounts). */
	public String getOnlineShopUrl() {
		return text(KEY_ONLINE_SHOP_URL, context.getString(R.string.default_online_shop_url));
	}

	/** host[:port] of the call-back web service. */
	public String getHost() {
		return text(KEY_HOST, context.getString(R.string.default_host));
	}

	public String getSipServer() {
		return text(KEY_SIP_SERVER, context.getString(R.string.default_sip_server));
	}

	public void setSipServer(String server) {
		put(KEY_SIP_SERVER, server);
	}

	/** The account's own address: its login at the SIP server's host. */
	public com.voipswitch.sip.SipUri getOwnUri() {
		String server = getSipServer();
		// Any port is cut off: a server "host:5060" gives an address at "host"; a server without a
		// colon is used whole.
		int colon = server.indexOf(':');
		return com.voipswitch.sip.SipUri.create(getLogin(), colon < 0 ? server : server.substring(0, colon), null, null);
	}

	public String getResellerSipServer() {
		return text("settings_key_reseller_sip_server", "");
	}

	public String getTurnServer() {
		return text("settings_key_turn_server", "");
	}

	public boolean isDefaultTurnRequired() {
		return flag("settings_key_enabled_turn", false);
	}

	public int getMessageFormat() {
		// The default "0" gives 0; a stored value that is not an integer makes parseInt throw
		// NumberFormatException.
		return Integer.parseInt(text("settings_key_message_format", "0"));
	}

	public String getOnNetToken() {
		return text(KEY_ON_NET_TOKEN, "");
	}

	public String getOnNetTokenCredential() {
		return text(KEY_ON_NET_TOKEN_CREDENTIAL, "");
	}

	public String getOffNetSip() {
		return text(KEY_OFF_NET_SIP, "");
	}

	public String getOffNetSipCredential() {
		return text(KEY_OFF_NET_SIP_CREDENTIAL, "");
	}

	public boolean isAutostartEnabled() {
		// Unlike the other flags, these feature flags default to true until the user turns them
		// off.
		return flag("settings_key_autostart", true);
	}

	public boolean isRestartOnReleaseEnabled() {
		return flag("settings_key_restart_on_release", true);
	}

	public boolean isPushEnabled() {
		return flag("settings_key_push", true);
	}

	public boolean isShowOverLockScreen() {
		return flag("settings_key_show_over_lock_screen", true);
	}

	public boolean isVoicemailEnabled() {
		return flag("settings_key_voicemail", true);
	}

	public boolean isVibrationEnabled() {
		return flag("settings_key_vibration", true);
	}

	public boolean isSoundEnabled() {
		return flag("settings_key_sound", true);
	}

	public boolean isSynced() {
		return flag("settings_key_synced", false);
	}

	public String getStatus() {
		return text("settings_key_status", "");
	}

	public void setStatus(String status) {
		put("settings_key_status", status);
	}

	public String getUserId() {
		return text(KEY_USER_ID, "");
	}

	public String getPhoneNumber() {
		return text(KEY_PHONE_NUMBER, "");
	}

	public String getDisplayName() {
		return text("settings_key_display_name", "");
	}

	public String getAvatarDate() {
		return text("settings_key_avatar", "");
	}

	public void setAvatarDate(String date) {
		put("settings_key_avatar", date);
	}

	public String getCallThruNumber() {
		return text(KEY_CALL_THRU_NUMBER, "");
	}

	public void setCallThruNumber(String number) {
		put(KEY_CALL_THRU_NUMBER, number);
	}
}
