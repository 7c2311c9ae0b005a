/*
 * Sends a CONFIRM_NOTIFICATIONS billing request with the given notification ids through the
 * BillingRequest execute and start path, and returns the request id found in the reply.
 */
package com.selmevo.mobile.payment.google;

import android.os.Bundle;
import android.os.RemoteException;

import com.selmevo.mobile.payment.BillingDefaults;

/**
 * A request to Android Market to confirm receipt of a purchase state change.
 */
class ConfirmNotificationsRequest extends BillingRequest {
    final GooglePaymentsService parentService;
    final String[] notificationIds;

    public ConfirmNotificationsRequest(GooglePaymentsService service, int startId,
            String[] notificationIds) {
        super(service, startId);
		parentService = service;
        this.notificationIds = notificationIds;
    }

    @Override
    protected long sendRequest() throws RemoteException {
        Bundle request = createBundle("CONFIRM_NOTIFICATIONS");
        request.putStringArray("NOTIFY_IDS", notificationIds);
        Bundle response = GooglePaymentsService.billingService.a(request);
        // With no REQUEST_ID in the reply this returns -1, so BillingRequest.start does not add
        // the request to requestsById and no response code is routed back to it.
        return response.getLong("REQUEST_ID", BillingDefaults.defaultRequestId);
    }
}
