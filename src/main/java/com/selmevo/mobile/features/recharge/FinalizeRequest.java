package com.selmevo.mobile.features.recharge;

import com.selmevo.mobile.net.ActionResult;
import com.selmevo.mobile.net.HttpAction;
import com.selmevo.mobile.net.HttpActionTask;
import com.selmevo.mobile.net.PaymentCommand;

/**
 * Confirms a store purchase with our server (the same command as the payment service's
 * FinalizeTransactionRequest); run with executeSync.
 */
class FinalizeRequest extends HttpActionTask {
	final RechargeActivity activity;

	FinalizeRequest(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public HttpAction createAction() {
		return getCommand();
	}

	@Override
	public void onResult(ActionResult result) {
	}

	public PaymentCommand getCommand() {
		return PaymentCommand.GooglePaymentFinalize;
	}
}
