/*
 * Orders chat threads newest first by last-message date. compareThreads compares the second
 * thread's date to the first's, which reverses the natural order. Every thread needs a last
 * message with a non-null date.
 */
package com.selmevo.mobile.messages.widget;

import com.voipswitch.messages.ChatThread2;

import java.util.Comparator;
import java.util.Date;

class ThreadComparator implements Comparator {

    final MessageThreadsAdapter owner;

    ThreadComparator(MessageThreadsAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareThreads((ChatThread2) o1, (ChatThread2) o2);
    }

    public int compareThreads(ChatThread2 t1, ChatThread2 t2) {
        Date d1 = t1.getLastMessage().getDate();
        Date d2 = t2.getLastMessage().getDate();
        return d2.compareTo(d1);
    }
}
