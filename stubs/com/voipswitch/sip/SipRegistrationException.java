/*
 * Replacement for the SDK's SipRegistrationException (com.voipswitch.sip), which can't be had.
 */
package com.voipswitch.sip;

public class SipRegistrationException extends Exception {

    public SipRegistrationException(String message) {
        super(message);
    }

    public SipRegistrationException(Throwable cause) {
        super(cause);
    }
}
