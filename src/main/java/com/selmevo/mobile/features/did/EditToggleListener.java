/*
 * Click handler that switches the numbers adapter between normal and edit mode; before the adapter
 * exists, the click does nothing.
 */
package com.selmevo.mobile.features.did;

import android.view.View;

class EditToggleListener implements View.OnClickListener {
	final DidActivity activity;

	EditToggleListener(DidActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.numbersAdapter != null) {
			activity.numbersAdapter
					.setEditable(!activity.numbersAdapter.isEditable());
		}

	}
}
