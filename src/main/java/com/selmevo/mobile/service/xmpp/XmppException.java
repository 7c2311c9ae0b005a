package com.selmevo.mobile.service.xmpp;

public class XmppException extends Exception {

	private XmppError error;

	public XmppError getError() {

		return error;
	}

	/**
	 * Delegates to the wrapped XmppError, so error must be non-null whenever the exception is
	 * printed or logged.
	 */
	@Override
	public String toString() {

		return error.toString();
	}

}
