package com.selmevo.mobile.settings;

import com.selmevo.mobile.VippieApplication;

/**
 * The app-wide settings; the same store as the account's settings.
 */
public class AppSettings {

	public static AccountSettings getInstance() {
		return VippieApplication.getAccountSettings();
	}
}
