/*
 * Base for payment requests: subclasses say whether payment is available and run a payment of a
 * given type, with one observer slot that clearObserver or release empties.
 */
package com.selmevo.mobile.payment;

public abstract class PaymentRequest {

    protected PaymentObserver observer;

    public void setObserver(PaymentObserver observer)  {
        this.observer = observer;
    }

    public void clearObserver() {
        this.observer = null;
    }

    public void release() {
        clearObserver();
    }

    public abstract boolean isAvailable();

    public abstract void execute(PaymentType type);
}
