package com.selmevo.mobile.activation;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import com.selmevo.mobile.registration.PinGenerator;
import com.voipswitch.util.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the activation code in SMS texts: in a received message, or the latest one in the inbox.
 */
public class SmsCodeReader {

	private static final Pattern CODE = Pattern.compile("\\b(\\d{4,8})\\b");

	private final Activity activity;

	public SmsCodeReader(Activity activity) {
		this.activity = activity;
	}

	/** The first 4-8 digit group of the text that passes as a code, null when none. */
	public static String extractCode(String body) {
		if (body == null) {
			return null;
		}
		Matcher m = CODE.matcher(body);
		while (m.find()) {
			if (PinGenerator.isValid(m.group(1))) {
				return m.group(1);
			}
		}
		return null;
	}

	/** The code of the newest inbox message that holds one, null when none or unreadable. */
	public String readCodeFromInbox() {
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{"body"}, null, null, "date DESC");
			while (cursor != null && cursor.moveToNext()) {
				String code = extractCode(cursor.getString(0));
				if (code != null) {
					return code;
				}
			}
		} catch (Exception e) {
			Logger.error("SmsCodeReader: cannot read the inbox", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
