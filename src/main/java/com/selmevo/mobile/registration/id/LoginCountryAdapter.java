/*
 * Country adapter whose closed spinner view shows the stripped country name together with its
 * flag, reusing the passed-in view when there is one.
 */
package com.selmevo.mobile.registration.id;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.registration.CountryAdapter;

public class LoginCountryAdapter extends CountryAdapter {

	/**
	 * -2 means no override: the label colour is set only when this value is greater than -2,
	 * otherwise the layout's colour stays.
	 */
	private int textColor = -2;

	public LoginCountryAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getClosedView(int position, View convertView, ViewGroup parent) {
		// A view is inflated only when none is offered for reuse; a recycled view just has its
		// label and flag replaced.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.registration_spinner_item_closed_label, null);
		}

		String country = this.countries[position];

		TextView label = (TextView) convertView.findViewById(R.id.label);
		label.setText(this.stripCountryName(country));
		if (this.textColor > -2) {
			label.setTextColor(this.textColor);
		}

		this.showFlag(convertView, country);

		return convertView;
	}
}
