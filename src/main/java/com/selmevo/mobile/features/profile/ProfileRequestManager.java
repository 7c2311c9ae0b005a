/*
 * Performs the profile's network calls and keeps two profile values in account settings. Each
 * request posts the stored login and password as "l" and "p", plus its own fields, to an endpoint
 * on the app's API server, and waits for the reply. requestProfileJson URL-decodes the profile
 * reply and parses it as JSON. uploadProfile and verifyEmail parse their replies as integer status
 * codes. Failures are logged and returned as null or 0, except in updateUsername, which lets any
 * exception from the client reach the caller.
 */
package com.selmevo.mobile.features.profile;

import android.content.Context;
import android.graphics.Bitmap;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.avatars.AvatarManager;
import com.selmevo.mobile.net.FormPostClient;
import com.selmevo.mobile.settings.Settings2;
import com.selmevo.mobile.util.DateFormatter;
import com.selmevo.mobile.util.StringUtils;
import com.selmevo.mobile.settings.AccountSettings;
import com.voipswitch.util.Logger;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileRequestManager {
	
	/**
	 * Pattern for the "bd" field that uploadProfile sends.
	 */
	private static final DateFormatter DATE_FORMAT = new DateFormatter("yyyy-MM-dd");
	
	/**
	 * Returns null when the request fails, when the reply is null, or when the decoded text is not
	 * valid JSON. Both exception kinds are only printed.
	 */
	public JSONObject requestProfileJson(String username, String password) {
		JSONObject json = null;
		try {
			String data = requestProfileData();
			
			if (data != null) {
				String decodedData = "";
				// The whole reply is URL-decoded as UTF-8 before parsing, so any "+" in it becomes
				// a space.
				decodedData = URLDecoder.decode(data, "UTF-8");
				json = new JSONObject(decodedData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json;
	}

	/**
	 * Sends every profile field in one form post to the profile-data endpoint and returns the
	 * numeric reply. It returns 0 when posting or parsing fails. SaveProfileTask treats only 200
	 * as success.
	 */
	public int uploadProfile(Context context,
			UserProfile profile) {
		List<NameValuePair> params = new ArrayList<NameValuePair>(11);
		AccountSettings account = VippieApplication.getAccountSettings();

		String login = account.getLogin();
		String password = account.getPassword();

		params.add(new BasicNameValuePair("l", login));
		params.add(new BasicNameValuePair("p", password));

		// Empty text fields go out as the literal "NULL". The country is sent as is, without that
		// substitution.
		params.add(new BasicNameValuePair("fn", valueOrNull(profile.getFirstName())));
		params.add(new BasicNameValuePair("ln", valueOrNull(profile.getLastName())));
		params.add(new BasicNameValuePair("em", valueOrNull(profile.getEmail())));
		params.add(new BasicNameValuePair("co", profile.getCountry()));
		params.add(new BasicNameValuePair("ci", valueOrNull(profile.getCity())));
		params.add(new BasicNameValuePair("sx", valueOrNull(profile.getGender())));
		params.add(new BasicNameValuePair("tz", valueOrNull(String.valueOf(profile.getTimezone()))));	
		// 1900-01-01 marks an unset birthday
		if (!profile.getBirthdayText(context).equals("1900-01-01")) {
			final String formatedDate = DATE_FORMAT.format(profile.getBirthday());
			
			params.add(new BasicNameValuePair("bd", formatedDate));
		} else {
			// An unset birthday is sent as the same "NULL" marker used for empty text fields.
			params.add(new BasicNameValuePair("bd", "NULL"));
		}
		params.add(new BasicNameValuePair("sp", encodeGender(profile)));

		// login and password are the first two entries and are kept out of the log
		Logger.debug("MyProfileManager setProfile: " + params.subList(2, params.size()).toString());

		FormPostClient client = new FormPostClient();

		int response = 0;

		try {
			// A non-numeric or missing reply makes parseInt throw. The exception is logged and 0
			// is returned.
			response = Integer.parseInt(client.execute(params, VippieApplication.getApiServer()
					.buildUrl("/pd.ashx")));
			Logger.debug("response from setProfile from userProfile: " + response);
		} catch (Exception e) {
			Logger.logException(e);
		}
		return response;
	}

	/**
	 * Replaces text that StringUtils counts as empty with the literal "NULL".
	 */
	private String valueOrNull(String value) {
		return StringUtils.isEmpty(value) ? "NULL" : value;
	}

	/**
	 * Returns "1" when getShareNumber is true; otherwise it returns UserProfile.defaultShareNumber
	 * converted with String.valueOf.
	 */
	private String encodeGender(UserProfile profile) {
		return profile.getShareNumber() ? String.valueOf(1) : String.valueOf(UserProfile.defaultShareNumber);
	}

	/**
	 * Stores the text under the "my_profile_email" entry and saves the settings at once.
	 * LoadProfileTask and SaveProfileTask write the profile email here, and getSavedEmail reads it
	 * back.
	 */
	public void setSavedEmail(String usernamePhoneNumber) {
		Settings2 settings = VippieApplication.getAccountSettings().getSettings();
		settings.getEntry("my_profile_email").setValue(usernamePhoneNumber);
		settings.save();
	}

	public String getSavedEmail() {
		Settings2 settings = VippieApplication.getAccountSettings().getSettings();
		String savedEmail = settings.getEntry("my_profile_email").getString();
		return savedEmail;
	}
	
	/**
	 * Writes the given value under the registration user-name entry and saves at once.
	 * LoadProfileTask passes the profile's phone number here.
	 */
	public void setSavedUsername(String username) {
		Settings2 settings = VippieApplication.getAccountSettings().getSettings();
		settings.getEntry("settings_key_registration_username").setValue(username);
		settings.save();
	}

	/**
	 * Posts only the credentials and "em" to the same endpoint as uploadProfile. It returns the
	 * numeric reply, or 0 on any failure.
	 */
	public int verifyEmail(String email) {
		List<NameValuePair> params = new ArrayList<NameValuePair>(5);
		AccountSettings account = VippieApplication.getAccountSettings();

		String login = account.getLogin();
		String password = account.getPassword();

		params.add(new BasicNameValuePair("l", login));
		params.add(new BasicNameValuePair("p", password));

		params.add(new BasicNameValuePair("em", email));

		FormPostClient client = new FormPostClient();

		int response = 0;

		try {
			response = Integer.parseInt(client.execute(params, VippieApplication.getApiServer()
					.buildUrl("/pd.ashx")));
			Logger.debug("response from setProfile: " + response);
		} catch (Exception e) {
			Logger.logException(e);
		}
		return response;
	}
	/**
	 * Returns the raw reply from the profile endpoint, which requestProfileJson URL-decodes, or
	 * null when the post throws.
	 */
	public static String requestProfileData() {
		List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		AccountSettings account = VippieApplication.getAccountSettings();

		String login = account.getLogin();
		String password = account.getPassword();

		params.add(new BasicNameValuePair("l", login));
		params.add(new BasicNameValuePair("p", password));

		FormPostClient client = new FormPostClient();

		String response = null;

		try {
			response = client.execute(params, VippieApplication.getApiServer()
					.buildUrl("/profile.ashx"));
			Logger.debug("response from Request profile: " + response);
		} catch (Exception e) {
			Logger.logException(e);
		}
		return response;
	}

	/**
	 * Exceptions from the post are not caught here and reach the caller. The reply text is
	 * returned as is.
	 */
	public String updateUsername(String username) {
		List<NameValuePair> params = new ArrayList<NameValuePair>(3);
		AccountSettings account = VippieApplication.getAccountSettings();

		String login = account.getLogin();
		String password = account.getPassword();

		params.add(new BasicNameValuePair("l", login));
		params.add(new BasicNameValuePair("p", password));
		params.add(new BasicNameValuePair("un", username));

		FormPostClient client = new FormPostClient();

		String response = null;

			response = client.execute(params, VippieApplication.getApiServer()
					.buildUrl("/un.ashx"));
			Logger.debug("response from set User profile: " + response);

		return response;
	}

	/**
	 * Example: ("1", "ok") gives "<alc>1</alc><text>ok</text>".
	 */
	public static String buildXmlMessage(String alc, String response) {
		return String.format("<alc>%s</alc><text>%s</text>", alc, response);
	}

	/**
	 * Loads the avatar stored for the current login through AvatarManager.
	 */
	public static Bitmap getAvatarBitmap() {
		return AvatarManager.loadMyAvatarBitmap(VippieApplication.getAccountSettings().getLogin());
	}

}
