/*
 * A country spinner adapter for the profile screen. It keeps CountryAdapter's data and changes
 * only the collapsed view, which it inflates from the profile-specific row layout.
 */
package com.selmevo.mobile.features.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.registration.CountryAdapter;

public class ProfileSpinnerAdapter extends CountryAdapter {

	public ProfileSpinnerAdapter( Context context ) {
		super( context );
	}

	@Override
	protected View getClosedView( int position, View convertView, ViewGroup parent ) {
		View rowView = convertView;
		// Only a null convertView is inflated. Each call still resets the label and the flag, so a
		// recycled row shows the country at its new position.
		if( rowView == null ) {
			LayoutInflater inflater = LayoutInflater.from( context );
			rowView = inflater.inflate( R.layout.registration_spinner_item_profile, null );
		}

		String country = countries[ position ];

		TextView label = (TextView) rowView.findViewById( R.id.label );
		label.setText( stripCountryName( country ) );

		showFlag( rowView, country );

		return rowView;
	}

}
