/*
 * Static helpers for the device's C2DM push registration. register and unregister send a service
 * intent addressed to the phone's push service package. The registration id and the retry backoff
 * live in a private preferences file and are read or written through the getters and setters.
 */
package com.selmevo.mobile.push.c2dm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * The device's C2DM registration: asks the push service for an id or gives it up, and keeps the
 * id and the retry backoff in the app's preferences.
 */
public class PushRegistrationState {

	static final String PREFERENCES = "com.google.android.c2dm";
	static final String KEY_REGISTRATION_ID = "dm_registration";
	static final String KEY_BACKOFF = "backoff";
	/**
	 * This value is returned by getBackoff until setBackoff stores one.
	 */
	static final long DEFAULT_BACKOFF = 30000;
	/** The phone's push service, which answers with a REGISTRATION broadcast. */
	static final String PUSH_SERVICE_PACKAGE = "com.google.android.gsf";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static void register(Context context, String senderId) {
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
		// The push service reads the "app" PendingIntent to tell which app is calling.
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		intent.putExtra("sender", senderId);
		// setPackage limits the intent to the push service, so no other service can pick it up.
		intent.setPackage(PUSH_SERVICE_PACKAGE);
		context.startService(intent);
	}

	public static void unregister(Context context) {
		Intent intent = new Intent("com.google.android.c2dm.intent.UNREGISTER");
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		intent.setPackage(PUSH_SERVICE_PACKAGE);
		context.startService(intent);
	}

	public static String getRegistrationId(Context context) {
		// "" means no id is stored; clearRegistrationId writes "", so a cleared id reads the same
		// as one that was never set.
		return preferences(context).getString(KEY_REGISTRATION_ID, "");
	}

	public static void setRegistrationId(Context context, String registrationId) {
		// commit writes synchronously, so the id is stored when this returns.
		preferences(context).edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
	}

	public static void clearRegistrationId(Context context) {
		setRegistrationId(context, "");
	}

	public static long getBackoff(Context context) {
		return preferences(context).getLong(KEY_BACKOFF, DEFAULT_BACKOFF);
	}

	public static void setBackoff(Context context, long backoff) {
		preferences(context).edit().putLong(KEY_BACKOFF, backoff).commit();
	}
}
