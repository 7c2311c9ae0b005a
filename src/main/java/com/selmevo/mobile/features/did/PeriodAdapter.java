/*
 * Reuses FlagSpinnerAdapter's country-keyed map but shows only one country's offers, each as its
 * period count in months and its formatted price. Until flagPath picks a country, the offer array
 * is null and the spinner is empty. The closed view and the drop-down view build the same text and
 * differ only in their layout.
 */
package com.selmevo.mobile.features.did;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.balance.BalanceService;
import com.selmevo.mobile.features.balance.CurrencyFormat;

import java.util.TreeMap;

/**
 * Spinner adapter listing the period offers of the country set with
 * {@link #flagPath(String)}.
 */
public class PeriodAdapter extends FlagSpinnerAdapter {

	private DidOffer[] offers;

	private String selectedCountry = "-1";

	private BalanceService balance;

	public PeriodAdapter(Context context, TreeMap offers) {
		super(context, offers);
		balance = VippieApplication.getFeatures().getBalanceService();
	}

	public void flagPath(String country) {
		selectedCountry = country;
		// A country missing from the map yields null, so getCount drops to 0 instead of failing.
		// This method does not call notifyDataSetChanged, so an attached spinner redraws only when
		// something else triggers it.
		offers = (DidOffer[]) offersByPrefix.get(selectedCountry);

	}

	@Override
	public Object getItem(int position) {
		// Only positions below getCount are valid; while no country is chosen the array is null.
		return this.offers[position];
	}

	@Override
	public int getCount() {
		return offers == null ? 0 : offers.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getClosedView(position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater vi = LayoutInflater.from(context);
			convertView = vi.inflate(R.layout.did_spiner_droped, null);
		}

		DidOffer offer = (DidOffer) getItem(position);

		String text = "";
		if (offer != null) {
			// For example, an offer with periodCount 3 shows "3 month/" followed by
			// CurrencyFormat's rendering of its price; a null offer gives an empty row.
			text = offer.periodCount + " month/"
					+ CurrencyFormat.formatAmount(offer.price);
		}

		TextView view = (TextView) convertView.findViewById(R.id.did_spiner_text);
		view.setText(text);
		return convertView;
	}

	@Override
	protected View getClosedView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater vi = LayoutInflater.from(context);
			convertView = vi.inflate(R.layout.did_spiner_closed, null);
		}

		DidOffer offer = (DidOffer) getItem(position);

		String text = "";
		if (offer != null) {
			text = offer.periodCount + " month/"
					+ CurrencyFormat.formatAmount(offer.price);
		}

		TextView view = (TextView) convertView.findViewById(R.id.did_spiner_text);
		view.setText(text);
		return convertView;

	}
}
