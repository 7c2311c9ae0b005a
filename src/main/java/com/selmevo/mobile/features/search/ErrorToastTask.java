/*
 * When run, shows a long generic error toast in the activity reached through its owning result
 * handler.
 */
package com.selmevo.mobile.features.search;

import android.widget.Toast;

class ErrorToastTask implements Runnable {

	final SearchResultHandler owner;

	ErrorToastTask(SearchResultHandler owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(this.owner.activity.context, "Error occured", Toast.LENGTH_LONG).show();
	}
}
