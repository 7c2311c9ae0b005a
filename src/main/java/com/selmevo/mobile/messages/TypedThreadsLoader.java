/*
 * Background thread that loads one type's chat threads from the message store and attaches the
 * contact for each thread's number. It then sends them to the handler as message code 0, with the
 * type in arg1. setHandler must be called before start; without a handler the result is dropped.
 */
package com.selmevo.mobile.messages;

import android.os.Handler;
import android.os.Message;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.messages.ChatThread2;

import java.util.Enumeration;
import java.util.Vector;

class TypedThreadsLoader extends Thread {
    private int type;
    private Handler handler;

    public TypedThreadsLoader(int etp) {
        type = etp;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void run() {
        int etp = type;

        Vector ds = VippieApplication.getMessageStore().getMessages(etp);
        if (ds != null) {
            Enumeration el = ds.elements();
            while (el.hasMoreElements()) {
                ChatThread2 chat = (ChatThread2) el.nextElement();
                com.voipswitch.contacts.Contact contact = VippieApplication.getContactsManager().getContactByAddress(chat.getNumber(), true);
                chat.setContact(contact);
            }
        }

        if (handler != null) {
            // obj may be null when the store returns no list for the type, and ThreadsHandler
            // passes it to setEntries as it is.
            Message m = handler.obtainMessage(0, etp, 0, ds);
            handler.sendMessage(m);
        }
    }
}
