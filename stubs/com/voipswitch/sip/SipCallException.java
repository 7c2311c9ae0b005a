/*
 * Replacement for the SDK's SipCallException (com.voipswitch.sip), which can't be had.
 */
package com.voipswitch.sip;

public class SipCallException extends CallException {

    public SipCallException(String message) {
        super(message);
    }

    public SipCallException(Throwable cause) {
        super(cause);
    }
}
