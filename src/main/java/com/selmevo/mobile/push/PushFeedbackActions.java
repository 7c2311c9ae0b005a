/*
 * Reacts to the feedback panel's two choices. Each choice queues a redirect 4 seconds later on its
 * own FeedbackTimeoutHandler and replaces the close button's listener, so a tap does the same
 * redirect at once. The click listeners remove the queued message before redirecting, which leaves
 * one redirect per choice.
 */
package com.selmevo.mobile.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.dialer.FeedbackActivity;
import com.voipswitch.util.Logger;

final class PushFeedbackActions implements com.selmevo.mobile.push.widget.PushFeedbackListener {
	final PushNotificationActivity activity;
	Handler handler;
	
	PushFeedbackActions(PushNotificationActivity notificationActivity) {
		super();
		activity = notificationActivity;
		handler = new FeedbackTimeoutHandler(this);
	}
	
	public void openMarket2() {
		Logger.debug("Redirection to Market");
		String packageName = VippieApplication.getAppPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + packageName));
		activity.startActivity(intent);
	}
	
	public void openFeedbackActivity() {
		Logger.debug("Redirection to FeedbackActivity");
		activity.startActivity(new Intent(activity.context, FeedbackActivity.class));
	}
	
	@Override
	public void openFeedbackForm() {
		Message message = Message.obtain();
		message.what = 1;
		// what 1 is the code the click listeners remove, and arg1 2 tells the handler to open the
		// feedback screen.
		message.arg1 = 2;
		handler.sendMessageDelayed(message, 4000);
		activity.closeButton.setOnClickListener(new FeedbackActivityClickListener(this));
	}
	
	@Override
	public void openMarket() {
		Message message = Message.obtain();
		message.what = 1;
		message.arg1 = 1;
		handler.sendMessageDelayed(message, 4000);
		activity.closeButton.setOnClickListener(new MarketClickListener(this));
	}
}
