/*
 * Runnable that shows a long toast with the internet connection problem text from the activity's
 * context each time it is run.
 */
package com.selmevo.mobile.messages;

import android.widget.Toast;

import com.selmevo.mobile.R;

class ConnectionErrorToast implements Runnable {
	final BaseMessagesActivity activity;

	ConnectionErrorToast(BaseMessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity.context, activity.context.getText(R.string.registration_problem_with_internet_connection), Toast.LENGTH_LONG).show();
	}

}
