/*
 * Callback contract with two events: a string message and a reset.
 */
package com.selmevo.mobile.sip;

public interface SipEventListener {
	public void onMessage(String p);
	public void onReset();
}
