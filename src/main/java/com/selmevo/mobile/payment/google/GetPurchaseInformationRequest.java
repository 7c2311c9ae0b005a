/*
 * Asks the billing service for purchase information about notification ids, tagging the request
 * with a nonce from the app's server. sendRequest first fetches that id synchronously over HTTP.
 * It then registers the id with BillingSecurity so that verifyPurchases later accepts signed data
 * carrying it, and only after that sends the bundle. A failure at any of these steps surfaces as a
 * RemoteException, which BillingRequest.start passes to onRemoteException.
 */
package com.selmevo.mobile.payment.google;

import android.os.Bundle;
import android.os.RemoteException;

import com.selmevo.mobile.net.ActionResult;
import com.selmevo.mobile.net.ActionStatus;
import com.selmevo.mobile.payment.BillingDefaults;
import com.voipswitch.util.Logger;

/**
 * A request to get purchase information. The nonce is a transaction ID
 * obtained from our server.
 */
class GetPurchaseInformationRequest extends BillingRequest {
    final GooglePaymentsService parentService;
    final String[] notificationIds;
    long nonce;

    public GetPurchaseInformationRequest(GooglePaymentsService service, int startId,
            String[] notifyIds) {
        super(service, startId);
		parentService = service;
        notificationIds = notifyIds;
    }

    @Override
    protected long sendRequest() throws RemoteException {
        this.nonce = fetchTransactionId();
        BillingSecurity.addNonce(nonce);
        Bundle request = createBundle("GET_PURCHASE_INFORMATION");
        request.putLong("NONCE", nonce);
        request.putStringArray("NOTIFY_IDS", notificationIds);
        Bundle response = GooglePaymentsService.billingService.a(request);
        return response.getLong("REQUEST_ID", BillingDefaults.defaultRequestId);
    }

    @Override
    protected void onRemoteException(RemoteException e) {
        super.onRemoteException(e);
        // Drops the registered nonce, since after this failure no purchase data for it is
        // expected.
        BillingSecurity.removeNonce(nonce);
    }

    private long fetchTransactionId() throws RemoteException {
        long result = -1;
        ActionResult aResult = new TransactionIdRequest(this).executeSync(new Void[0]);
        if (ActionStatus.OK.equals(aResult.getStatus())) {
            String[] params = aResult.getParts();
            // Exactly one part is accepted; for example, parts {"12345"} give nonce 12345, while
            // zero or several parts are treated as a failure.
            if (params != null && params.length == 1) {
                result = Long.parseLong(params[0]);
                Logger.debug(String.format("BillingService.GetPurchaseInformation " +
                        "Received unique transactionId: %d from remote server", result));
            } else {
                Logger.warn("BillingService.GetPurchaseInformation Empty transaction Id");
                throw new RemoteException();
            }
        } else {
            Logger.info("BillingService.GetPurchaseInformation Cannot get TransactionId from remote server",
                    aResult.getException());
            throw new RemoteException();
        }
        return result;
    }
}
