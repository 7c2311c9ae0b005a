/*
 * Moves the login fragment's state machine to state 3 when run. ConnectionEventsHandler hands it
 * over on an SMS-pending event.
 */
package com.selmevo.mobile.registration.id;

class ActivateAccountRunnable implements Runnable {
	final ConnectionEventsHandler handler;

	ActivateAccountRunnable(ConnectionEventsHandler connectionEventsHandler) {
		this.handler = connectionEventsHandler;
	}

	@Override
	public void run() {
		handler.fragment.stateMachine.setState(3);
	}
}
