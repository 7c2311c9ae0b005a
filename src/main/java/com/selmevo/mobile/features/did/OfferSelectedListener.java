/*
 * Moves the activity to state 2 whenever a period offer is picked; the item is first read from
 * periodAdapter and cast to DidOffer, so a non-DidOffer item would throw before the state changes.
 */
package com.selmevo.mobile.features.did;

import android.view.View;
import android.widget.AdapterView;

class OfferSelectedListener implements AdapterView.OnItemSelectedListener {
	final DidActivity activity;
	
	OfferSelectedListener(DidActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
            int pos, long id) {
          DidOffer offer = (DidOffer) this.activity.periodAdapter.getItem(pos);
          this.activity.setState(2);
        }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
      // Do nothing.
    }
}
