/*
 * HTTP task for ResellerCheckRate: posts the number as form field "n" with a Basic Authorization
 * header built from ApiUtils values. It then reads the call rate from "cr"."r" and the SMS rate
 * from "sr"."r" of the JSON body. Listeners are notified only when the status is OK and parsing
 * succeeds; a failed parse is logged and nothing is reported.
 */
package com.selmevo.mobile.features.c;

import android.util.Base64;

import com.selmevo.mobile.net.ActionResult;
import com.selmevo.mobile.net.ActionStatus;
import com.selmevo.mobile.net.ApiUtils;
import com.selmevo.mobile.net.HttpAction;
import com.selmevo.mobile.net.HttpActionTask;
import com.selmevo.mobile.net.PaymentCommand;
import com.selmevo.mobile.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

import com.voipswitch.util.Logger;

class ResellerRateRequest extends HttpActionTask {
	
	final ResellerCheckRate owner;
	final String number;
	
	ResellerRateRequest (ResellerCheckRate owner, String number) {
		this.owner = owner;
		this.number = number;
	}

	@Override
	public HttpAction createAction() {
		return PaymentCommand.ResellerCheckRate;
	}

	@Override
	public void onResult(ActionResult r) {
		// Listeners get an empty string for any rate the response leaves out; for example
		// {"cr":{"r":"0.02"}} yields rate "0.02" and smsRate "".
		String rate = "";
		String smsRate = "";
		
		if (ActionStatus.OK.equals(r.getStatus())
		&& r != null) {
			try {
				Logger.info("ResellerHttpCheckRate: ws response: " + r.getParts()[0]);
				// The whole JSON body is expected in the first response part.
				JSONObject jBody = new JSONObject(r.getParts()[0]);
				
				if (jBody.has("cr")) {
					JSONObject jcr = jBody.getJSONObject("cr");
					
					if (jcr.has("r")) {
						rate = jcr.getString("r");
					}
				}
				
				if (jBody.has("sr")) {
					JSONObject jcr = jBody.getJSONObject("sr");
					
					if (jcr.has("r")) {
						smsRate = jcr.getString("r");
					}
				}
			
				owner.notifyRate(rate, smsRate, number);
			} catch (JSONException e) {
				Logger.info("ResellerHttpBalance: error parsing json from response" + e);
			} catch (Exception e) {
				Logger.info("ResellerHttpBalance: error parsing response" + e);
			}
		}
	}

	@Override
	public HttpRequestBase createRequest(HttpAction action) {
		HttpPost request = new HttpPost(StringUtils.formatUrl(action.getUrl()));
		
		if (request != null) {
			
			String reseller = ApiUtils.getAuthHeaderValue();
			String userAgent = ApiUtils.getUserAgent();
			
			// NO_WRAP keeps the Base64 value on one line, as a header value must be.
			request.setHeader("Authorization", "Basic " + Base64.encodeToString(reseller.getBytes(), Base64.NO_WRAP));
			
			request.setHeader("User-Agent", userAgent);
			
			List<NameValuePair> data = new ArrayList<NameValuePair>(1);
			data.add(new BasicNameValuePair("n", number));
			
			try {
				// If the encoding is rejected, the stack trace is printed and the request is still
				// returned without a body.
				request.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return request;
	}

}
