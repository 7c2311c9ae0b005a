package com.selmevo.mobile.payment.google;

import android.os.Bundle;
import android.os.RemoteException;

import com.selmevo.mobile.payment.ResultCode;

/**
 * Each request to Android Market that we make get encapsulated in a BillingRequest.
 * We store a record of all pending requests for which we have not yet received a response.
 */
abstract class BillingRequest {

    final GooglePaymentsService service;
    private final int startId;
    protected long requestId;

    /**
     * @param startId an identifier for the invocation instance of this service
     */
    public BillingRequest(GooglePaymentsService service, int startId) {
        this.service = service;
        this.startId = startId;
    }

    public int getStartId() {
        return startId;
    }

    /**
     * Run the request, starting the connection if necessary.
     *
     * @return true if the request was successfully run
     */
    public boolean execute() {
        if (!start()) {
            if (service.bindBillingService()) {
                GooglePaymentsService.pendingRequests.add(this);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Called when the MarketBillingService is connected and it's ready to receive
     * requests.
     *
     * @return true if the request was successfully sent (otherwise we'll wait for
     *         the service to be connected and then try again)
     */
    public boolean start() {
        if (GooglePaymentsService.billingService != null) {
            try {
                requestId = sendRequest();
                if (requestId >= 0) {
                    GooglePaymentsService.requestsById.put(requestId, this);
                }

                return true;
            } catch (RemoteException e) {
                onRemoteException(e);
            }
        }
        return false;
    }

    /**
     * Creates the specific purchase message request that is sent to Android Market,
     * using the Android Market billing service.
     *
     * @return the request ID included with the request
     * @throws RemoteException if a communication error occurs
     */
    protected abstract long sendRequest() throws RemoteException;

    /**
     * Called when the remote billing service crashes.
     */
    protected void onRemoteException(RemoteException e) {
        GooglePaymentsService.billingService = null;
    }

    /**
     * Called when the response code for this request is received.
     */
    protected void onResponseCode(ResultCode responseCode) {
    }

    /**
     * Creates a bundle that contains the Market billing API version and the package
     * name of this application. This bundle is included in every request. Derived
     * classes should add any other required parameters to the returned bundle.
     */
    protected Bundle createBundle(String request) {
        Bundle result = new Bundle();
		result.putString("BILLING_REQUEST", request);
		result.putInt("API_VERSION", 2);
		result.putString("PACKAGE_NAME", service.getPackageName());
        return result;
    }
}
