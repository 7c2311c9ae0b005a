/*
 * Caches a terms row's title view so TermsAdapter can rebind it.
 */
package com.selmevo.mobile.features.plans;

import android.widget.TextView;

class TermsViewHolder {
	TextView titleView;
	final TermsAdapter adapter;

	TermsViewHolder(TermsAdapter of) {
		this.adapter = of;
	}
}
