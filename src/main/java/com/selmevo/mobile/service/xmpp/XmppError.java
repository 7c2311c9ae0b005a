/*
 * Wraps an integer error code; toString renders it as "XmppError: <code>".
 */
package com.selmevo.mobile.service.xmpp;

public class XmppError {

	private int code;

	public int getCode() {

		return code;
	}

	@Override
	public String toString() {

		return String.format("XmppError: %d", code);
	}

}
