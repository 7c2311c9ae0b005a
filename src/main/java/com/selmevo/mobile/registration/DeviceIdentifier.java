package com.selmevo.mobile.registration;

import android.content.Context;
import android.content.SharedPreferences;

import com.selmevo.mobile.VippieApplication;

import java.util.UUID;

/**
 * The install's device id (udid sent to the server): made once, then kept in the preferences.
 */
public class DeviceIdentifier {

	private static final String PREFS = "device_identifier";
	private static final String KEY = "udid";

	public static synchronized String generateUuid() {
		SharedPreferences prefs = VippieApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString(KEY, id).commit();
		}
		return id;
	}
}
