/*
 * Runs on the indicator's handler thread and re-reads the account state to choose the icon.
 */
package com.selmevo.mobile.dialer;

class AccountRefreshRunnable implements Runnable {
    final AccountStatusIndicator owner;

    AccountRefreshRunnable(AccountStatusIndicator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshStatus();
    }
}
