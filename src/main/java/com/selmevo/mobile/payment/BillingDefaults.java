package com.selmevo.mobile.payment;

public class BillingDefaults {
    public static long defaultRequestId = -1L; // no valid request ID
}
