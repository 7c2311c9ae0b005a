package com.selmevo.mobile.features.plans.tasks;

/**
 * Hears the result of one plans call on the main thread: the reply body, or an error code as a
 * numeric string (999: the server could not be reached; else the code the server answered, such as
 * 442 when the account's balance is short).
 */
public interface PlanCallback {

	void onSuccess(String result);

	void onError(String error);
}
