package com.selmevo.mobile.features.plans.tasks;

import android.content.Context;

/**
 * Loads the plans on offer, each with whether the account has it active; the reply is a JSON
 * array of plans.
 */
public class PlansLoader extends PlanRequest {

	/** The context is the plans screen; the call needs none of it. */
	public PlansLoader(PlanCallback callback, Context context) {
		super(callback, "getPlans", 0);
	}
}
