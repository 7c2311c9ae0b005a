/*
 * Shows a short toast with the did_unknown_error string in the activity's context; the callback
 * handler posts it when a number is already taken.
 */
package com.selmevo.mobile.features.did;

import android.widget.Toast;

import com.selmevo.mobile.R;

class UnknownErrorToast implements Runnable {
	final DidCallbackHandler parent;

	UnknownErrorToast(DidCallbackHandler parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Toast.makeText(this.parent.activity.context,
				this.parent.activity.getString(R.string.did_unknown_error),
				Toast.LENGTH_SHORT).show();
	}
}
