/*
 * Background thread that collects the chat threads of every type listed by
 * MsgThreadsActivity.getThreadTypes into one Vector and attaches the contact for each thread's
 * number. It then posts that Vector to the handler as message code 1. setHandler must be called
 * before start, or the result is dropped.
 */
package com.selmevo.mobile.messages;

import android.os.Handler;
import android.os.Message;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.messages.ChatThread2;

import java.util.Enumeration;
import java.util.Vector;

class AllThreadsLoader extends Thread {
    private Handler handler;

    public AllThreadsLoader() {
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void run() {
        Vector dss = new Vector();

        // Types are loaded one after another in array order, so the merged Vector keeps threads
        // grouped by type.
        int[] threadTypes = MsgThreadsActivity.getThreadTypes();
        int typeCount = threadTypes.length;
        for (int i = 0; i < typeCount; i++) {
            int tp = threadTypes[i];
            Vector ds = loadThreads(tp);
            // A null result from loadThreads is skipped.
            if (ds != null) {
                dss.addAll(ds);
            }
        }

        if (handler != null) {
            // Code 1 with the merged Vector as obj matches ThreadsHandler's thread-update branch.
            Message m = handler.obtainMessage(1, dss);
            handler.sendMessage(m);
        }
    }

    /**
     * Fetches one type's threads from the message store and sets a looked-up contact on each one;
     * returns the store's Vector as is, which may be null.
     */
    private Vector loadThreads(int etp) {
        Vector ds = VippieApplication.getMessageStore().getMessages(etp);
        if (ds != null) {
            Enumeration el = ds.elements();
            while (el.hasMoreElements()) {
                ChatThread2 chat = (ChatThread2) el.nextElement();
                com.voipswitch.contacts.Contact contact = VippieApplication.getContactsManager().getContactByAddress(chat.getNumber(), true);
                chat.setContact(contact);
            }
        }
        return ds;
    }


}
