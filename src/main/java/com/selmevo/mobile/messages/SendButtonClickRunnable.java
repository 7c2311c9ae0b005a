/*
 * Runnable that performs a click on the activity's attach button, doing nothing when that button
 * is null.
 */
package com.selmevo.mobile.messages;

class SendButtonClickRunnable  implements Runnable {
	final BaseMessagesActivity activity;

	SendButtonClickRunnable(BaseMessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.attachButton != null)
			activity.attachButton.performClick();
	}
}
