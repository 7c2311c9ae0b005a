/*
 * Thread base class holding a BooleanListener that subclasses reach through the protected field.
 */
package com.selmevo.mobile.net;

public class CallbackThread extends Thread {

    protected BooleanListener listener;

    public void setListener(BooleanListener listener) {
        this.listener = listener;
    }

}
