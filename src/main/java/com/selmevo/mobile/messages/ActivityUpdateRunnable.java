/*
 * Runnable that, when run, passes the activity and the first and last indexes it captured at
 * construction to BaseMessagesActivity.updateProgress.
 */
package com.selmevo.mobile.messages;

class ActivityUpdateRunnable implements Runnable {
	final BaseMessagesActivity activity;
	final int firstIndex;
	final int lastIndex;

	ActivityUpdateRunnable(BaseMessagesActivity activity, int firstIndex, int lastIndex) {
		this.activity = activity;
		this.firstIndex = firstIndex;
		this.lastIndex = lastIndex;
	}

	@Override
	public void run() {
		BaseMessagesActivity.updateProgress(activity, firstIndex, lastIndex);
	}

}
