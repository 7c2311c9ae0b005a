/*
 * Shows the sign-up fragment's registration dialog for the stored id and password when run.
 * VippieIdEventsHandler hands it over while an account awaits activation.
 */
package com.selmevo.mobile.registration.id;

class VippieIdLoginTask implements Runnable {
	final VippieIdEventsHandler handler;
	final String vipId;
	final String password;

	VippieIdLoginTask(VippieIdEventsHandler vippieIdEventsHandler, String username, String userPass) {
		this.handler = vippieIdEventsHandler;
		this.vipId = username;
		this.password = userPass;
	}

	@Override
	public void run() {
		handler.fragment.showRegistrationDialog(vipId, password);
	}
}
