package com.selmevo.mobile.payment.google;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;

import com.selmevo.mobile.payment.PurchaseState;

/**
 * Notifies the result of a purchase transaction.
 */
public abstract class PurchaseResultNotifier {
	private static final Class[] paramTypes = new Class[] {
		IntentSender.class,
		Intent.class,
		int.class,
		int.class,
		int.class };

	/** The handler. */
	private Handler handler;

	/**
	 * Notify result on the handler.
	 *
	 * @param notifyId the purchase state
	 * @param itemId the product id
	 * @param quantity the purchase time
	 * @param signature the developer payload
	 */
	void notifyResult(PurchaseState notifyId, String itemId,
									 long quantity, String signature) {
		handler.post(new PurchaseStateRunnable(this, notifyId, itemId, quantity, signature));
	}

	/**
	 * On purchase result.
	 *
	 * @param notifyId the purchase state
	 * @param itemId the product id
	 * @param quantity the purchase time
	 * @param signature the developer payload
	 */
	public abstract void onPurchaseResult(PurchaseState notifyId, String itemId,
																				long quantity, String signature);
}
