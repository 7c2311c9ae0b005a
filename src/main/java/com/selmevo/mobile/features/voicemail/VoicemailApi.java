/*
 * Talks to the API server's /vm.ashx endpoint with form posts that carry the account login and
 * password. saveSettings adds mode and email and counts a response of exactly "200" as success.
 * fetchSettings posts only the credentials and reads the JSON fields "vm" and "em" from the reply.
 * An empty email is written as the string "NULL", and "NULL" is read back as empty.
 */
package com.selmevo.mobile.features.voicemail;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.FormPostClient;
import com.selmevo.mobile.settings.AccountSettings;
import com.voipswitch.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class VoicemailApi {
	public static boolean saveSettings(VoicemailSettings settings) {
		// Raw list of BasicNameValuePair entries, sized for the four form fields added below.
		List params = new ArrayList(4);

		AccountSettings accountSettings = VippieApplication.getAccountSettings();
		params.add(new BasicNameValuePair("l", accountSettings.getLogin()));
		params.add(new BasicNameValuePair("p", accountSettings.getPassword()));
		params.add(new BasicNameValuePair("vm", settings.mode));

		// an empty e-mail is sent to the server as "NULL"
		String email = settings.email;
		// A null email throws NullPointerException here, outside the try below, so it reaches the
		// caller instead of returning false.
		if (email.equals("")) {
			params.add(new BasicNameValuePair("em", "NULL"));
		} else {
			params.add(new BasicNameValuePair("em", email));
		}

		boolean saved = false;
		FormPostClient client = new FormPostClient();
		try {
			// Any other body, including null, leaves saved false; network or URL errors are caught
			// and also give false.
			saved = "200".equals(client.execute(params, VippieApplication.getApiServer().buildUrl("/vm.ashx")));
		} catch (Exception e) {
			saved = false;
			Logger.error("Error setting voicemail attachmend send email ", e);
		}

		return saved;
	}

	public static String requestSettingsResponse() {
		String response = null;

		AccountSettings accountSettings = VippieApplication.getAccountSettings();
		List params = new ArrayList(2);
		params.add(new BasicNameValuePair("l", accountSettings.getLogin()));
		params.add(new BasicNameValuePair("p", accountSettings.getPassword()));

		FormPostClient client = new FormPostClient();
		try {
			// On any exception the stack trace is printed and null is returned, which
			// fetchSettings treats as no settings.
			response = client.execute(params, VippieApplication.getApiServer().buildUrl("/vm.ashx"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	public static VoicemailSettings fetchSettings() {
		String response = requestSettingsResponse();

		Logger.verbose("Voicemail response: " + response);
		VoicemailSettings settings = null;
		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);

				settings = new VoicemailSettings();
				String email = jsonObject.getString("em");
				// E.g. {"em":"NULL","vm":"x"} gives email "" and mode "x"; a missing key throws
				// JSONException and the method returns null.
				settings.email = "NULL".equals(email) ? "" : email;

				settings.mode = jsonObject.getString("vm");
			} catch (Exception e) {
				settings = null;

				Logger.error("MainVoicemailActivity: problem parsing response", e);
			}
		}

		return settings;
	}
}
