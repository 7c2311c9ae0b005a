package com.selmevo.mobile.payment.google;

import com.selmevo.mobile.payment.PurchaseState;

/**
 * Passes a purchase result to the notifier.
 */
class PurchaseStateRunnable implements Runnable {
	final PurchaseResultNotifier notifier;
	final PurchaseState request;
	final String signedData;
	final long nonce;
	final String signature;

	/**
	 * Instantiates a new purchase state runnable.
	 *
	 * @param notifier the notifier
	 * @param request the purchase state
	 * @param itemId the product id
	 * @param quantity the purchase time
	 * @param signature the developer payload
	 */
	PurchaseStateRunnable(PurchaseResultNotifier notifier,
												PurchaseState request, String itemId, long quantity, String signature) {
		this.notifier = notifier;
		this.request = request;
		this.signedData = itemId;
		this.nonce = quantity;
		this.signature = signature;
	}

	@Override
	public void run() {
		notifier.onPurchaseResult(request, signedData, nonce, signature);
	}
}
