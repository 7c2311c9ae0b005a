/*
 * Carries one purchase result to the notifier registered in NotificationDispatcher;
 * NotificationDispatcher.dispatch runs it on a new thread.
 */
package com.selmevo.mobile.payment.google;

import com.selmevo.mobile.payment.PurchaseState;

/**
 * It is just helper class to dispatch transaction data onto thread.
 */
final class DispatchRunnable implements Runnable {
    final PurchaseState request;
    final String signedData;
    final long nonce;
    final String signature;

    DispatchRunnable(PurchaseState request, String signedData, long nonce, String signature) {
        this.request = request;
        this.signedData = signedData;
        this.nonce = nonce;
        this.signature = signature;
    }

    @Override
    public void run() {
        // The lock keeps the null check and the call on the same notifier, and a result is dropped
        // when no notifier is registered.
        synchronized (NotificationDispatcher.class) {
            if (NotificationDispatcher.notifier != null) {
                NotificationDispatcher.notifier.notifyResult(request, signedData, nonce, signature);
            }
        }
    }
}
