/*
 * HTTP task for the plain balance command: when the result status is OK, each response part
 * becomes a Balance with no currency code and goes to RequestBalanceService's listeners. Several
 * parts give several notifications, and the last Balance built decides the saved format.
 */
package com.selmevo.mobile.features.balance;

import com.selmevo.mobile.net.ActionResult;
import com.selmevo.mobile.net.ActionStatus;
import com.selmevo.mobile.net.HttpAction;
import com.selmevo.mobile.net.HttpActionTask;
import com.selmevo.mobile.net.PaymentCommand;

class BalanceRequest extends HttpActionTask {
  final RequestBalanceService service;

  BalanceRequest(RequestBalanceService s) {
    this.service = s;
  }

  @Override
  public HttpAction createAction() {
    return PaymentCommand.Balance;
  }

  @Override
  public void onResult(ActionResult result) {
    if (ActionStatus.OK.equals(result.getStatus())) {
      for (String b : result.getParts()) {
        Balance balance = new Balance(b, -1, "");
        service.notifyListeners(balance);
      }
    }
  }
}
