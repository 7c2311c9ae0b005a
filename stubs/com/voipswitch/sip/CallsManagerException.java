/*
 * Replacement for the SDK's CallsManagerException (com.voipswitch.sip), which can't be had.
 */
package com.voipswitch.sip;

public class CallsManagerException extends Exception {

    public CallsManagerException(String message) {
        super(message);
    }

    public CallsManagerException(Throwable cause) {
        super(cause);
    }
}
