package com.selmevo.mobile.payment;

/**
 * Purchase state values.
 */
public enum PurchaseState {
    /**
     * The user completed the purchase of an item.
     */
    PURCHASED,

    /**
     * The purchase was canceled.
     */
    CANCELED,

    /**
     * The purchase was refunded.
     */
    REFUNDED,
    FAILED,
    INVALID_PRODUCT,
    VERIFICATION_FAILED;

    public static PurchaseState fromIndex(int index) {
        PurchaseState[] pState = PurchaseState.values();
        if (index < 0 || index >= pState.length) {
            return CANCELED;
        }
        return pState[index];
    }
}
