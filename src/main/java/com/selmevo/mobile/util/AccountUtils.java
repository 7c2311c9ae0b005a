package com.selmevo.mobile.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Reads the user's accounts on the phone.
 */
public class AccountUtils {

    /**
     * The first phone account whose name is an e-mail address, or "" when there is none.
     */
    public static String getPrimaryEmail(Context context) {
        try {
            Account[] accounts = AccountManager.get(context).getAccounts();
            for (Account account : accounts) {
                if (EmailValidator.isValid(account.name)) {
                    return account.name;
                }
            }
        } catch (SecurityException e) {
            // Without the accounts permission there is nothing to offer.
        }
        return "";
    }
}
