/*
 * Replacement for the SDK's CallException (com.voipswitch.sip), which can't be had.
 */
package com.voipswitch.sip;

public class CallException extends Exception {

    public CallException(String message) {
        super(message);
    }

    public CallException(Throwable cause) {
        super(cause);
    }
}
