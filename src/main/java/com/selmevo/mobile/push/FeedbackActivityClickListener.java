/*
 * Close-button handler set by openFeedbackForm. A tap cancels the pending 4-second redirect and
 * opens the feedback screen at once.
 */
package com.selmevo.mobile.push;

import android.view.View;

final class FeedbackActivityClickListener implements View.OnClickListener {
	final PushFeedbackActions feedbackListener;
	
	FeedbackActivityClickListener(PushFeedbackActions pushFeedbackListener) {
		super();
		feedbackListener = pushFeedbackListener;
	}
	
	@Override
	public void onClick(View view) {
		// Removes the what=1 message queued by openFeedbackForm, so the delayed redirect cannot
		// fire as well.
		feedbackListener.handler.removeMessages(1);
		feedbackListener.openFeedbackActivity();
		feedbackListener.activity.finishPushActivity(true);
	}
}
