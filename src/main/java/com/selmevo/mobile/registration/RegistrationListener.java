package com.selmevo.mobile.registration;

/**
 * Outcomes every registration request reports, besides those of its own listener.
 */
public interface RegistrationListener {

	void onError();

	void onRetry();

	void onComplete();

	void onCancel();
}
