/*
 * Stand-in for the Market billing v2 service stub (IMarketBillingService.Stub, under the short
 * name the code uses). There is no store on this device: every request is answered "billing
 * unavailable" and no purchase is ever made.
 */
package com.android.a.a;

import android.os.Bundle;
import android.os.IBinder;

public class e {

    /** Market's answer when billing can't be used. */
    static final int RESULT_BILLING_UNAVAILABLE = 3;

    public static d a(IBinder binder) {
        return new d() {
            @Override
            public Bundle a(Bundle request) {
                Bundle response = new Bundle();
                response.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
                response.putLong("REQUEST_ID", -1L);
                return response;
            }
        };
    }
}
