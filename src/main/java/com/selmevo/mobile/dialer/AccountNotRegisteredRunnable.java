/*
 * Runs on the indicator's handler thread and sets the icon straight to the not-registered state,
 * without asking the account for its current state.
 */
package com.selmevo.mobile.dialer;

import com.selmevo.mobile.R;

class AccountNotRegisteredRunnable implements Runnable {
    final AccountStatusIndicator owner;

    AccountNotRegisteredRunnable(AccountStatusIndicator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setStatusIcon(R.string.account_not_registered);
    }
}
