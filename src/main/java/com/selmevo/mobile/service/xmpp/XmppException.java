package com.selmevo.mobile.service.xmpp;

public class XmppException extends Exception {

	private XmppError error;

	public XmppError getError() {

		return error;
	}

	/**
	 * Delegates to the wrapped XmppError when one is set, otherwise to the default exception
	 * description.
	 */
	@Override
	public String toString() {

		return error != null ? error.toString() : super.toString();
	}

}
