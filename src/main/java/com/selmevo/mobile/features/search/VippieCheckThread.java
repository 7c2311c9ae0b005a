/*
 * Checks on its own thread whether a phone number belongs to a registered user. It calls
 * onSearchStart before the request and onSearchStop in finally, so onSearchStop follows even when
 * parsing fails. It posts the number as the "pn" field to /search.ashx and lets
 * VippieChecker.handleResponse decide the result.
 */
package com.selmevo.mobile.features.search;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.FormPostClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

import com.voipswitch.util.Logger;

class VippieCheckThread extends Thread {
	final VippieChecker checker;
	final String number;

	VippieCheckThread(VippieChecker checker, String number) {
		super();
		this.checker = checker;
		this.number = number;
	}

	@Override
	public void run() {
		checker.listener.onSearchStart();

		List<NameValuePair> params = new ArrayList<NameValuePair>(2);

		// Keeps only digits and dots; for example "+1 (555) 0100" becomes "15550100".
		String onlyDigHypens = number.replaceAll("[^0-9.]", "");
		Logger.debug("check isVippie for number: " + onlyDigHypens);

		params.add(new BasicNameValuePair("pn", onlyDigHypens));
		FormPostClient client = new FormPostClient();
		String response = null;
		try {
			response = client.execute(params, VippieApplication.getApiServer().buildUrl("/search.ashx"));
			checker.handleResponse(response, number);
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			checker.listener.onSearchStop();
		}
		Logger.debug("Response for check number is in Vippie: \n" + response);
	}
}
