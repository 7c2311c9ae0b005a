package com.selmevo.mobile.push.widget;

/**
 * Called when the user asks to top up from the payment panel.
 */
public interface PushPaymentListener {
	void onTopUp();
}
