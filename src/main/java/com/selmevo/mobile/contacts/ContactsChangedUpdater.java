package com.selmevo.mobile.contacts;

/**
 * Redraws the call-log lists after the call log changed.
 */
class ContactsChangedUpdater implements Runnable {
    final ContactInfoActivity activity;

    ContactsChangedUpdater(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshAdapters();
    }
}
