package com.selmevo.mobile.contacts;

/**
 * Redraws the number rows after a rate arrived.
 */
class ContactRateUpdater implements Runnable {
    final ContactInfoActivity activity;

    ContactRateUpdater(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.numbersAdapter.notifyDataSetChanged();
    }
}
