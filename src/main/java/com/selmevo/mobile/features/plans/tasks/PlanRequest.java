package com.selmevo.mobile.features.plans.tasks;

import android.os.AsyncTask;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.FormPostClient;
import com.selmevo.mobile.settings.AccountSettings;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts one plans call (the account's "l" and "p", the method "dm" and the plan "id") to the web
 * API on a worker thread and hands the reply to the callback on the main thread. The app names no
 * path for the plans calls: "/plans.ashx" is chosen here, in the style of the other calls.
 */
abstract class PlanRequest extends AsyncTask<Void, Void, String> {

	private final PlanCallback callback;
	private final String method;
	private final int planId;

	PlanRequest(PlanCallback callback, String method, int planId) {
		this.callback = callback;
		this.method = method;
		this.planId = planId;
	}

	@Override
	protected String doInBackground(Void... none) {
		AccountSettings settings = VippieApplication.getSettings();
		List<NameValuePair> form = new ArrayList<NameValuePair>(4);
		form.add(new BasicNameValuePair("l", settings.getLogin()));
		form.add(new BasicNameValuePair("p", settings.getPassword()));
		form.add(new BasicNameValuePair("dm", method));
		form.add(new BasicNameValuePair("id", String.valueOf(planId)));
		return new FormPostClient().execute(form, VippieApplication.getApiServer().buildUrl("/plans.ashx"));
	}

	/** A blank reply means no connection (999); a three-digit reply is the server's error code. */
	@Override
	protected void onPostExecute(String result) {
		String reply = result == null ? "" : result.trim();
		if (reply.isEmpty()) {
			callback.onError("999");
		} else if (reply.matches("\\d{3}")) {
			callback.onError(reply);
		} else {
			callback.onSuccess(reply);
		}
	}
}
