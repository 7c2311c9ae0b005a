/*
 * Close-button handler set by openMarket. A tap cancels the queued 4-second redirect, opens the
 * market page at once and finishes the dialog with closeService true.
 */
package com.selmevo.mobile.push;

import android.view.View;

final class MarketClickListener implements View.OnClickListener {
	final PushFeedbackActions feedbackListener;
	
	MarketClickListener(PushFeedbackActions pushFeedbackListener) {
		super();
		feedbackListener = pushFeedbackListener;
	}
	
	@Override
	public void onClick(View view) 
	{
		feedbackListener.handler.removeMessages(1);
		feedbackListener.openMarket2();
		feedbackListener.activity.finishPushActivity(true);
	}
}
