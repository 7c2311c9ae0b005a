package com.selmevo.mobile.sip;

import android.content.Context;

import com.voipswitch.sip.SipAccount;
import com.voipswitch.sip.SipAccountListener;
import com.voipswitch.sip.SipAccountStatus;

/**
 * Number and address helpers of the SIP side, and the one instance that follows the account.
 */
public class ContactUtils implements SipAccountListener {

    private static ContactUtils instance;

    private ContactUtils() {
    }

    public static synchronized ContactUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ContactUtils();
        }
        return instance;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The digits of a number. */
    public static String normalizeNumber(String number) {
        return number == null ? null : number.replaceAll("[^0-9]", "");
    }

    /** The digits and dots of a number, as the app-user lookup and the rate answers carry it. */
    public static String prepareNumber(String number) {
        return number == null ? "" : number.replaceAll("[^\\d.]", "");
    }

    public void start() {
    }

    public void stop() {
    }

    @Override
    public void onStatusChanged(SipAccount account, SipAccountStatus status) {
    }

    @Override
    public void onFailure(SipAccount account, String reason) {
    }

    @Override
    public void onBalanceReceived(SipAccount account, String balance) {
    }

    /** True for a number in international form: "+" and 5 to 15 digits. */
    public static boolean isValidNumber(String number) {
        return number != null && number.matches("\\+\\d{5,15}");
    }
}
