package com.selmevo.mobile.features.recharge;

import com.selmevo.mobile.payment.PaymentObserver;

/**
 * Observer of the recharge screen's payment session.
 */
class PaymentListener implements PaymentObserver {
	final RechargeActivity activity;

	PaymentListener(RechargeActivity activity) {
		this.activity = activity;
	}
}
