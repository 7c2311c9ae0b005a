/*
 * A fresh message handler is built for each send or resend and run at once on the caller's thread
 * through a SendTask. Each handler gets its own DispatchCallback, which reads the dispatcher's
 * listener when the handler reports a result, so that result reaches whatever callback is set at
 * that moment.
 */
package com.selmevo.mobile.messages;

import com.selmevo.mobile.messages.attachment.Message;

/**
 * Routes a Message to a handler chosen by MessageType and reports the outcome to the one listener
 * set through setListener.
 */
public class MessageDispatcher {
    /**
     * Read by DispatchCallback; while it is null, send results are dropped.
     */
    SendResultCallback listener;

    public void setListener(SendResultCallback callback) {
        listener = callback;
    }

    public void send(Message message, com.selmevo.mobile.messages.send.MessageType type) {
        dispatch(message, type, false);
    }

    public void resend(Message message, com.selmevo.mobile.messages.send.MessageType type) {
        dispatch(message, type, true);
    }

    private void dispatch(Message message, com.selmevo.mobile.messages.send.MessageType type, boolean resend) {
        SendTask send = new SendTask(this, message, createHandler(type), resend);
        // run is called directly rather than on a new thread, so send and resend return only after
        // the handler's dispatch returns.
        send.run();
    }

    /**
     * Only SIP_MESSAGE and WEP_API_MESSAGE are mapped to a handler; any other type returns null.
     */
    private com.selmevo.mobile.messages.send.MessageHandler createHandler(com.selmevo.mobile.messages.send.MessageType type) {
        com.selmevo.mobile.messages.send.MessageHandler handler = null;
        switch (type) {
            case SIP_MESSAGE:
                handler = new com.selmevo.mobile.messages.send.SipMessageHandler(createCallback());
                break;
            case WEP_API_MESSAGE:
                handler = new com.selmevo.mobile.messages.send.GroupMessageSender(createCallback());
                break;
        }
        return handler;
    }

    private com.selmevo.mobile.messages.send.SendStateListener createCallback() {
        return new DispatchCallback(this);
    }
}
