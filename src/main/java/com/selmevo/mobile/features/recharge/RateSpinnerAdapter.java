/*
 * Country spinner adapter that shows only countries that have rates. filterRates scans the
 * inherited country strings and keeps those whose bracketed code is in the given set. From then
 * on, getItem, getCount and getCountryCode read that filtered list. Before filterRates runs,
 * getCount returns 0, so the spinner shows no rows.
 */
package com.selmevo.mobile.features.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.registration.CountryAdapter;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.util.Logger;

import java.util.ArrayList;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RateSpinnerAdapter extends CountryAdapter {
	/**
	 * Null until filterRates runs; it then holds the matched entries in the order of the inherited
	 * countries array.
	 */
	ArrayList<RateEntry> rates;

	public RateSpinnerAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getClosedView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.registration_spinner_item_recharge, null);
		}

		String value = (String) getItem(position);

		TextView t = (TextView) convertView.findViewById(R.id.label);
		t.setText(this.stripCountryName(value));
		
		this.showFlag(convertView, value);
		
		Logger.debug("Rate Spinner: " + t.getText());

		return convertView;
	}
	
	@Override
	public Object getItem(int position) {
		// With no filtered entries this falls back to the superclass item, even though getCount
		// then reports 0.
		return this.rates != null && this.rates.size() > 0 ? this.rates.get(position).label : super.getItem(position);
	}
	
	public String getCountryCode(int position) {
		// Returns an empty string, not null, when there are no filtered entries.
		return this.rates != null && this.rates.size() > 0 ? this.rates.get(position).countryCode : "";
	}
	
	@Override
	public int getCount() {
		return rates != null ? rates.size() : 0;
	}

	public void filterRates(final Set<String> rateCodes) {
		// matches entries like "Name (+code) [CC]" and captures the country code
		Pattern r = Pattern.compile("\\w* \\(\\+\\w*\\) \\[([A-Z]*)\\]");
		
		// The capacity allows one entry per wanted code; trimToSize below drops the unused slots.
		this.rates = new ArrayList<RateEntry>(rateCodes.size());
		
		for (int i = 0; i < this.countries.length; i++) {
			String country = this.countries[i];
			Matcher m = r.matcher(country);
			// find() searches anywhere in the string, so for "United Kingdom (+44) [GB]" the match
			// starts at "Kingdom" and group 1 is "GB". The bracket group can match empty, which is
			// why the isEmpty check is needed.
			while (m.find()) {
				String g = m.group(1);
				if (!StringUtils.isEmpty(g) && rateCodes.contains(g)) {
					this.rates.add(new RateEntry(this, country, g));
				}
			}                                                                          
		}
		
		this.rates.trimToSize();
	}	

}
