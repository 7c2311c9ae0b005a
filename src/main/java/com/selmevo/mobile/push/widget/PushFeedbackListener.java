/*
 * Callbacks for the feedback notification's two click handlers: one opens the market, the other
 * the feedback form.
 */
package com.selmevo.mobile.push.widget;

public interface PushFeedbackListener {
	void openMarket();
	void openFeedbackForm();
}
