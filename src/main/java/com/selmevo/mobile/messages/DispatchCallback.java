/*
 * Send-state listener that passes each setSendEnabled result on to the dispatcher's current
 * SendResultCallback, if one is set; busy changes are ignored.
 */
package com.selmevo.mobile.messages;

class DispatchCallback implements com.selmevo.mobile.messages.send.SendStateListener {

    final MessageDispatcher dispatcher;

    DispatchCallback(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void setBusy(boolean flag) {
    }

    @Override
    public void setSendEnabled(boolean result) {
        // The field is read at call time, so it reflects the latest setListener call.
        if (dispatcher.listener != null) {
            dispatcher.listener.onSendComplete(result);
        }
    }
}
