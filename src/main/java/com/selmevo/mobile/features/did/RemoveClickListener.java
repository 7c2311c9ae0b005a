/*
 * Click handler for a row's remove icon. It passes that row's number to the RemoveListener the
 * adapter was built with.
 */
package com.selmevo.mobile.features.did;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {

	final DidNumbersAdapter adapter;
	final DidNumber number;

	RemoveClickListener(DidNumbersAdapter adapter, DidNumber number) {
		super();
		this.adapter = adapter;
		this.number = number;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onNumberRemove(number);
	}

}
