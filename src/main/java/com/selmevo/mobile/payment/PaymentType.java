/*
 * Kinds of payment passed to PaymentRequest.execute; RECHARGE is the only one.
 */
package com.selmevo.mobile.payment;

public enum PaymentType {
    RECHARGE
}
