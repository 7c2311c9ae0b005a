/*
 * Stand-in for the app store's payment session (in-app billing), which can't be had here:
 * no store answers, so buying is never available and nothing is charged.
 */
package com.selmevo.billing;

import com.selmevo.mobile.payment.PaymentRequest;
import com.selmevo.mobile.payment.PaymentType;

public class UnpaidPaymentRequest extends PaymentRequest {

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void execute(PaymentType type) {
    }
}
