/*
 * HTTP task whose action is the payment-id command; GetPurchaseInformationRequest runs it with
 * executeSync and parses the returned parts itself, so onResult does nothing.
 */
package com.selmevo.mobile.payment.google;

import com.selmevo.mobile.net.ActionResult;
import com.selmevo.mobile.net.HttpAction;
import com.selmevo.mobile.net.HttpActionTask;
import com.selmevo.mobile.net.PaymentCommand;

/**
 * A request to obtain transaction id from our server
 */
class TransactionIdRequest extends HttpActionTask {
    final GetPurchaseInformationRequest parentRequest;

    TransactionIdRequest(GetPurchaseInformationRequest parentRequest) {
        this.parentRequest = parentRequest;
    }

    @Override
    public HttpAction createAction() {
        return getCommand();
    }

    @Override
    public void onResult(ActionResult result) {
    }

    public PaymentCommand getCommand() {
        return PaymentCommand.GooglePaymentId;
    }
}
