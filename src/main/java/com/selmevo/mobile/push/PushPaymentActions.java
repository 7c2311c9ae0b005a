/*
 * Handles the payment panel's top-up button by opening the recharge screen and finishing the
 * dialog with a plain finish().
 */
package com.selmevo.mobile.push;

final class PushPaymentActions implements com.selmevo.mobile.push.widget.PushPaymentListener {
	final PushNotificationActivity activity;

	PushPaymentActions(PushNotificationActivity notificationActivity) {
		super();
		activity = notificationActivity;
	}
	
	// topUp
	@Override
	public void onTopUp() {
		activity.openRecharge();
		activity.finish();
	}


}
