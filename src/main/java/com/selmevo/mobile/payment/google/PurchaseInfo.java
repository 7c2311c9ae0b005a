package com.selmevo.mobile.payment.google;

import com.selmevo.mobile.payment.PurchaseState;

/**
 * The Class PurchaseInfo that contains the information of one purchase transaction.
 */
public class PurchaseInfo {

	/** The state. */
	public PurchaseState state;

	/** The notification id. */
	public String notificationId;

	/** The product id. */
	public String productId;

	/** The purchase time. */
	public long purchaseTime;
	public String orderId;
	public String developerPayload;


	/**
	 * Instantiates a new purchase info.
	 *
	 * @param state the state
	 * @param notificationId the notification id
	 * @param productId the product id
	 * @param orderId the order id
	 * @param quantity the purchase time
	 * @param developerPayload the developer payload
	 */
	public PurchaseInfo(PurchaseState state, String notificationId, String productId,
											String orderId, long quantity, String developerPayload) {
		this.state = state;
		this.notificationId = notificationId;
		this.productId = productId;
		this.orderId = orderId;
		this.purchaseTime = quantity;
		this.developerPayload = developerPayload;
	}
}
