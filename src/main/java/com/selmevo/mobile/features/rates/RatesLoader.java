package com.selmevo.mobile.features.rates;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.recharge.RatesListener;
import com.selmevo.mobile.net.FormPostClient;
import com.voipswitch.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads from the web API (/rates.ashx) the countries that have rates, and the rates of one
 * country, on a worker thread; the listener hears on the main thread.
 */
public class RatesLoader {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private RatesListener listener;

	/** The context is the screen that shows the rates; the loader needs none of it. */
	public RatesLoader(Context context) {
	}

	public void setListener(RatesListener listener) {
		this.listener = listener;
	}

	/** Fetches the ISO codes of the countries that have rates. */
	public void load() {
		request(null);
	}

	public void loadForCountry(String isoCode) {
		request(isoCode);
	}

	private void request(final String isoCode) {
		new Thread("RatesLoader") {
			@Override
			public void run() {
				List<NameValuePair> form = new ArrayList<NameValuePair>(3);
				form.add(new BasicNameValuePair("l", VippieApplication.getSettings().getLogin()));
				form.add(new BasicNameValuePair("p", VippieApplication.getSettings().getPassword()));
				if (isoCode != null) {
					form.add(new BasicNameValuePair("co", isoCode));
				}
				String body = new FormPostClient().execute(form, VippieApplication.getApiServer().buildUrl("/rates.ashx"));
				try {
					if (isoCode == null) {
						deliverCountries(new JSONArray(body));
					} else {
						deliverRates(new RatesData(new JSONObject(body)));
					}
				} catch (JSONException e) {
					Logger.warn("RatesLoader: bad rates response", e);
				}
			}
		}.start();
	}

	private void deliverCountries(JSONArray codes) throws JSONException {
		final Set<String> set = new HashSet<String>();
		for (int i = 0; i < codes.length(); i++) {
			set.add(codes.getString(i));
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onCountries(set);
				}
			}
		});
	}

	private void deliverRates(final RatesData data) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRates(data);
				}
			}
		});
	}
}
