/*
 * Replacement for the SDK's SipException (com.voipswitch.sip), which can't be had.
 */
package com.voipswitch.sip;

public class SipException extends Exception {

    public SipException(String message) {
        super(message);
    }

    public SipException(Throwable cause) {
        super(cause);
    }
}
