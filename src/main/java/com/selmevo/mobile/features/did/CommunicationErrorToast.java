/*
 * Shows a short toast with the did_communication_error string in the activity's context; the
 * callback handler posts it when a load fails, so it runs on the handler's thread.
 */
package com.selmevo.mobile.features.did;

import android.widget.Toast;

import com.selmevo.mobile.R;

class CommunicationErrorToast implements Runnable {
	final DidCallbackHandler parent;

	CommunicationErrorToast(DidCallbackHandler parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Toast.makeText(this.parent.activity.context,
				this.parent.activity.getString(R.string.did_communication_error),
				Toast.LENGTH_SHORT).show();		
	}
}
