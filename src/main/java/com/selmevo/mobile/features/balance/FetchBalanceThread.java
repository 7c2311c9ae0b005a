/*
 * Background thread that posts the stored login and password as form fields to the API server's
 * balance endpoint and hands the raw response text to VippieBalanceService.parseResponse. Parsing
 * and all listener notifications therefore run on this thread, not on the thread that started it.
 */
package com.selmevo.mobile.features.balance;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.FormPostClient;
import com.selmevo.mobile.settings.AccountSettings;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class FetchBalanceThread extends Thread {
	final VippieBalanceService service;

	FetchBalanceThread(VippieBalanceService s) {
		service = s;
	}

	@Override
	public void run() {
		FormPostClient client = new FormPostClient();
		AccountSettings settings = VippieApplication.getSettings();
		
		List<NameValuePair> parameters = new ArrayList<NameValuePair>(2);
		parameters.add(new BasicNameValuePair("l", settings.getLogin()));
		parameters.add(new BasicNameValuePair("p", settings.getPassword()));
		
		String result = client.execute(parameters, VippieApplication.getApiServer().buildUrl("/balance.ashx"));
		service.parseResponse(result);
	}
}
