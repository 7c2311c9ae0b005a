/*
 * HTTP task behind CheckRateNotifier: sends the number as the only parameter of the CheckRate
 * command and passes the response parts back to its owner.
 */
package com.selmevo.mobile.features.c;

import com.selmevo.mobile.net.ActionResult;
import com.selmevo.mobile.net.ActionStatus;
import com.selmevo.mobile.net.HttpAction;
import com.selmevo.mobile.net.HttpActionTask;
import com.selmevo.mobile.net.PaymentCommand;

class CheckRateTask extends HttpActionTask {

	final CheckRateNotifier owner;
	final String number;

	CheckRateTask(CheckRateNotifier owner, String number) {
		this.owner = owner;
		this.number = number;
	}

	@Override
	public HttpAction createAction() {
		HttpAction action = PaymentCommand.CheckRate;
		action.setParams(new String[] { number });
		return action;
	}

	@Override
	public void onResult(ActionResult r) {
		// Any status other than OK is dropped without notifying anyone.
		if (ActionStatus.OK.equals(r.getStatus())) {
			owner.notifyListeners(r.getParts());
		}
	}
}
