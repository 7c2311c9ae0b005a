/*
 * Runnable created by RegistrationEventHandler.onAccountAlreadyExists, holding the same five
 * values as AccountActivatedRunnable. It differs only in calling showExistingAccount, with an id
 * built by fragment.concat from number and code.
 */
package com.selmevo.mobile.registration.handler;

import com.selmevo.mobile.registration.account.AccountCredentials;
import com.selmevo.mobile.registration.account.AccountInfo;

class AccountExistsRunnable implements Runnable {
    final RegistrationEventHandler parent;
    final String number;
    final String code;
    final AccountInfo account;
    final AccountCredentials credentials;

    AccountExistsRunnable(RegistrationEventHandler parent, String number, String code, AccountInfo account, AccountCredentials credentials) {
        this.parent = parent;
        this.number = number;
        this.code = code;
        this.account = account;
        this.credentials = credentials;
    }

    @Override public void run() {
        String id = parent.fragment.concat(number, code);
        // The empty string fills the fourth argument, as in the activated case.
        parent.fragment.showExistingAccount(account, credentials, number, "", id);
    }
}
