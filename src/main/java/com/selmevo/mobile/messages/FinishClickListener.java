/*
 * Click handler that closes the messages screen by calling finish on the activity, whichever view
 * was clicked.
 */
package com.selmevo.mobile.messages;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final BaseMessagesActivity activity;

	FinishClickListener(BaseMessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
