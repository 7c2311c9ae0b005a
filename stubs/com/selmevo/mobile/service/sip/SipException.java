/*
 * Stand-in for the native SIP engine's checked exception (goes with the SipEngine stand-in).
 */
package com.selmevo.mobile.service.sip;

public class SipException extends Exception {

    public SipException(String message) {
        super(message);
    }
}
