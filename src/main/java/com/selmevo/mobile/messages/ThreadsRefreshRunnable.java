/*
 * Runnable posted to the thread-list handler; it refreshes the adapter entries of the listener's
 * activity.
 */
package com.selmevo.mobile.messages;

class ThreadsRefreshRunnable implements Runnable {
    final ThreadsSipListener listener;

    ThreadsRefreshRunnable(ThreadsSipListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.adapter.refreshEntries();
    }
}
