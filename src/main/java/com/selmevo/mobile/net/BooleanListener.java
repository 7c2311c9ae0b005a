/*
 * Single callback that receives a Boolean outcome, used by CallbackThread.
 */
package com.selmevo.mobile.net;

public interface BooleanListener {
    void accept(Boolean result);
}
