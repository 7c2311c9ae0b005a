/*
 * Listener for the area spinner that reads the selected item from areaAdapter and casts it to
 * AreaOffer; it changes no state, and a non-AreaOffer item throws ClassCastException.
 */
package com.selmevo.mobile.features.did;

import android.view.View;
import android.widget.AdapterView;

class ServiceSelectedListener implements AdapterView.OnItemSelectedListener {
	final DidActivity activity;
	
	ServiceSelectedListener(DidActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
            int pos, long id) {
          AreaOffer offer = (AreaOffer) this.activity.areaAdapter.getItem(pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
      // Do nothing.
    }
}
