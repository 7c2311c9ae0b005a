/*
 * Performs one search request on its own thread. It posts a single form field to /search.ashx: the
 * field name is the classification key held in number, and the value is the query. It then passes
 * that key and the raw response to UserSearcher.handleResponse. Any exception from the request
 * leaves response null, which handleResponse reports as a search error.
 */
package com.selmevo.mobile.features.search;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.FormPostClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.voipswitch.util.Logger;

class SearchRequestThread extends Thread {
	final UserSearcher manager;
	final String number;
	final String query;

	SearchRequestThread(UserSearcher manager, String number, String query) {
		super();
		this.manager = manager;
		this.number = number;
		this.query = query;
	}

	@Override
	public void run() {
		String response = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		params.add(new BasicNameValuePair(number, query));
		FormPostClient client = new FormPostClient();
		try {
			response = client.execute(params, VippieApplication.getApiServer().buildUrl("/search.ashx"));
		} catch (Exception e) {
			Logger.error("Error deactivating account ", e);
		}
		manager.handleResponse(number, response);
		Logger.debug("Response: \n" + response);
	}
}
