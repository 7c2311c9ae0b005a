/*
 * Intro slide for rates, with no text to fill. onCreateView finds the skip and rates rows, and
 * onActivityCreated caches the activity and binds their clicks. openRatesLink depends on that
 * cached activity, so it works only after onActivityCreated.
 */
package com.selmevo.mobile.registration.intro.slides;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selmevo.mobile.BaseFragment;
import com.selmevo.mobile.R;
import com.voipswitch.util.Logger;

/**
 * Intro page for rates.
 */
public class RatesFragment extends BaseFragment {
	private LinearLayout skipLayout;
	private LinearLayout ratesLayout;
	private Activity activity;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.intro_rates, container, false);
		skipLayout = (LinearLayout) root.findViewById(R.id.skip);
		ratesLayout = (LinearLayout) root.findViewById(R.id.rates);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Logger.info("Fragment rate activity created");

		activity = getActivity();

		bindClickListeners();

		super.onActivityCreated(savedInstanceState);
	}

	private void bindClickListeners() {
		skipLayout.setOnClickListener(new RatesSkipClickListener(this));
		ratesLayout.setOnClickListener(new RatesClickListener(this));
	}
	
	/**
	 * Builds a VIEW intent from the intro_rates_link string; if no app can handle the URI,
	 * startActivity throws ActivityNotFoundException, which nothing here catches.
	 */
	protected void openRatesLink() {
		final Uri uri = Uri.parse(activity.getString(R.string.intro_rates_link));
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}
}
