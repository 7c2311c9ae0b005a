/*
 * Runnable that passes one message and its resend flag to a message handler's dispatch.
 * MessageDispatcher builds one per send and calls run directly on the calling thread.
 */
package com.selmevo.mobile.messages;

import com.selmevo.mobile.messages.attachment.Message;

class SendTask implements Runnable {
    final MessageDispatcher dispatcher;
    /**
     * Holds the message that will be dispatched.
     */
    private Message callback;
    private com.selmevo.mobile.messages.send.MessageHandler handler;
    /**
     * True when the task was created through MessageDispatcher.resend.
     */
    private boolean resend;

    public SendTask(MessageDispatcher dispatcher, Message callback,
                    com.selmevo.mobile.messages.send.MessageHandler handler,
                    boolean resend) {
        this.dispatcher = dispatcher;
        this.callback = callback;
        this.handler = handler;
        this.resend = resend;
    }

    @Override
    public void run() {
        handler.dispatch(callback, resend);
    }
}
