/*
 * Replacement for the SDK's SipManagerException (com.voipswitch.sip), which can't be had.
 */
package com.voipswitch.sip;

public class SipManagerException extends Exception {

    public SipManagerException(String message) {
        super(message);
    }

    public SipManagerException(Throwable cause) {
        super(cause);
    }
}
