package com.selmevo.mobile.features.plans.tasks;

/**
 * Loads the terms of one plan; the reply is {"tp":[{"n":"<term>"}, ...]}.
 */
public class PlanInfoLoader extends PlanRequest {

	public PlanInfoLoader(PlanCallback callback, int planId) {
		super(callback, "getPlanInfo", planId);
	}
}
