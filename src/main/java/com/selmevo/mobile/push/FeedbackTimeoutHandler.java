/*
 * Runs the delayed redirect queued by PushFeedbackActions. arg1 picks the target: 1 opens the
 * market page and 2 opens the feedback screen. Either way the dialog then finishes with
 * closeService true.
 */
package com.selmevo.mobile.push;

import android.os.Handler;
import android.os.Message;

final class FeedbackTimeoutHandler extends Handler {
	final PushFeedbackActions feedbackListener;

	FeedbackTimeoutHandler(PushFeedbackActions pushFeedbackListener) {
		super();
		feedbackListener = pushFeedbackListener;
	}
	
	@Override
	public void handleMessage(Message message)
	{
		// Any other arg1 value does nothing.
		switch (message.arg1) {
		case 1:
			feedbackListener.openMarket2();
			feedbackListener.activity.finishPushActivity(true);
			break;
		case 2:
			feedbackListener.openFeedbackActivity();
			feedbackListener.activity.finishPushActivity(true);
			break;
		}
	}
}
