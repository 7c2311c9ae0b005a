package com.selmevo.mobile.payment;

/**
 * Result code values, sent with the RESPONSE_CODE intent.
 */
public enum ResultCode {
    /**
     * Indicates that the transaction succeeded.
     */
    RESULT_OK,

    /**
     * Indicates that the user canceled the transaction.
     */
    RESULT_USER_CANCELED,

    /**
     * Indicates that the device was not able to connect to the billing service.
     */
    RESULT_SERVICE_UNAVAILABLE,

    /**
     * Indicates that in-app billing is not available.
     */
    RESULT_BILLING_UNAVAILABLE,

    /**
     * Indicates that an in-app item is not available for purchase.
     */
    RESULT_ITEM_UNAVAILABLE,

    /**
     * Indicates that the app sent invalid parameters in its request.
     */
    RESULT_DEVELOPER_ERROR,

    /**
     * Indicates that an unexpected error occurred during the transaction.
     */
    RESULT_ERROR;

    public static ResultCode fromIndex(int index) {
        ResultCode[] rCode = ResultCode.values();
        if (index < 0 || index >= rCode.length) {
            return RESULT_ERROR;
        }
        return rCode[index];
    }
}
