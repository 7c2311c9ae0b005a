package com.selmevo.mobile.payment.google;

import android.content.Context;

import com.selmevo.mobile.payment.PurchaseState;

/**
 * The Class NotificationDispatcher is used to dispatch Google Payment Transaction information
 * to the registered notifier.
 */
public class NotificationDispatcher {
	static PurchaseResultNotifier notifier;

	/**
	 * Sends the purchase information to the notifier on a new thread.
	 *
	 * @param parent Context from parent
	 * @param notifyId the purchase state
	 * @param itemId the product id
	 * @param orderId the order id
	 * @param quantity the purchase time
	 * @param signature the developer payload
	 */
	public static void dispatch(Context parent, final PurchaseState notifyId,
															final String itemId, final String orderId,
															final long quantity, final String signature) {
		new Thread(new DispatchRunnable(notifyId, itemId, quantity, signature)).start();
	}
}
