/*
 * HTTP task whose action is the payment-finalize command; GooglePaymentsService sets the signed
 * data and signature on it, runs it with executeSync and reads the result itself, so onResult does
 * nothing.
 */
package com.selmevo.mobile.payment.google;

import com.selmevo.mobile.net.ActionResult;
import com.selmevo.mobile.net.HttpAction;
import com.selmevo.mobile.net.HttpActionTask;
import com.selmevo.mobile.net.PaymentCommand;

/**
 * A request that finalizes a transaction on our server.
 */
class FinalizeTransactionRequest extends HttpActionTask {
    final GooglePaymentsService parentService;
    private PaymentCommand command;

    FinalizeTransactionRequest(GooglePaymentsService service) {
        parentService = service;
    }

    @Override
    public HttpAction createAction() {
        return getCommand();
    }

    @Override
    public void onResult(ActionResult result) {

    }

    public PaymentCommand getCommand() {
        // Keeping the command in a field lets createAction return the object setParams was called
        // on.
        if (command == null)
            command = PaymentCommand.GooglePaymentFinalize;
        return command;
    }
}
