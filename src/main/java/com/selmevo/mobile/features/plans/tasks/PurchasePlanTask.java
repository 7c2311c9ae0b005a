package com.selmevo.mobile.features.plans.tasks;

import android.content.Context;

/**
 * Buys one plan from the account's balance; the reply is {"id":<plan id>}, or error 442 when the
 * balance is short.
 */
public class PurchasePlanTask extends PlanRequest {

	/** The context is the plan screen; the call needs none of it. */
	public PurchasePlanTask(PlanCallback callback, int planId, Context context) {
		super(callback, "buyPlan", planId);
	}
}
