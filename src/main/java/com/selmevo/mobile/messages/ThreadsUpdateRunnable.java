/*
 * Runnable posted on presence changes; like ThreadsRefreshRunnable, it refreshes the thread-list
 * adapter's entries.
 */
package com.selmevo.mobile.messages;

class ThreadsUpdateRunnable implements Runnable {
    final ThreadsSipListener listener;

    ThreadsUpdateRunnable(ThreadsSipListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.adapter.refreshEntries();
    }
}
