/*
 * Backs a list of rates: getView inflates rates_list_row only when no recycled row is given, then
 * writes the destination and the rate run through CurrencyFormat.formatWithSymbol. Rates come in
 * through setRates and start as an empty list, so the count is zero until then.
 */
package com.selmevo.mobile.features.rates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.features.balance.CurrencyFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of destination and rate, in the currency of the last balance.
 */
public class RatesAdapter extends BaseAdapter {

	private final Context context;
	private List<RatesData.Rate> rates = new ArrayList<RatesData.Rate>();

	public RatesAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Takes the list as given and unchecked; its elements must be RatesData.Rate for getView to
	 * read them.
	 */
	public void setRates(List rates) {
		this.rates = rates;
	}

	@Override
	public int getCount() {
		return rates.size();
	}

	@Override
	public Object getItem(int position) {
		return rates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with attachToRoot false, since the list view adds the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.rates_list_row, parent, false);
		}
		RatesData.Rate rate = rates.get(position);
		((TextView) convertView.findViewById(R.id.rate_destination)).setText(rate.destination);
		((TextView) convertView.findViewById(R.id.rate_value)).setText(CurrencyFormat.formatWithSymbol(rate.rate));
		return convertView;
	}
}
