/*
 * Tapping the rates row makes the owning RatesFragment open its rates link.
 */
package com.selmevo.mobile.registration.intro.slides;

import android.view.View;

class RatesClickListener implements View.OnClickListener {
	final RatesFragment fragment;

	RatesClickListener(RatesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		fragment.openRatesLink();
	}
}
