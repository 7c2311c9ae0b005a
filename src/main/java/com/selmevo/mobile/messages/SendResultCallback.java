/*
 * Receives the result that a message handler reports through DispatchCallback.setSendEnabled.
 */
package com.selmevo.mobile.messages;

public interface SendResultCallback {
    void onSendComplete(boolean result);
}
