package com.selmevo.mobile.payment;

/**
 * Observer of a {@link PaymentRequest}.
 */
public interface PaymentObserver {
}
