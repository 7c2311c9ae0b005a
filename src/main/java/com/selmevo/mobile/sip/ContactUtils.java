package com.selmevo.mobile.sip;

import android.content.Context;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.contacts.ContactInfo;
import com.voipswitch.contacts.Contact;
import com.voipswitch.contacts.ContactNumber;

import com.voipswitch.sip.SipAccount;
import com.voipswitch.sip.SipAccountListener;
import com.voipswitch.sip.SipAccountStatus;

import java.util.List;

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

    /** A number as the SIP user part: its digits, without the international "00". */
    public static String toSipNumber(String number) {
        String digits = normalizeNumber(number);
        return digits != null && digits.startsWith("00") ? digits.substring(2) : digits;
    }

    /** True for a SIP address rather than a phone number. */
    public static boolean isSipAddress(String text) {
        return text != null && (text.startsWith("sip:") || text.indexOf('@') > 0);
    }

    /**
     * The user part of "Name <sip:user@host>", "sip:user@host", "user@host" or a plain number; a
     * number loses the separators that the recipient field formats it with ("487-7").
     */
    public static String extractAddress(String text) {
        if (text == null) {
            return null;
        }
        String address = text.trim();
        int open = address.indexOf('<');
        if (open >= 0 && address.indexOf('>', open) > open) {
            address = address.substring(open + 1, address.indexOf('>', open));
        }
        if (address.startsWith("sip:")) {
            address = address.substring(4);
        }
        int at = address.indexOf('@');
        return at >= 0 ? address.substring(0, at) : address.replaceAll("[\\s()-]", "");
    }

    /** The address of a number or login at the account's SIP server. */
    public static String toAddress(String number) {
        return number + "@" + VippieApplication.getSettings().getSipServer();
    }

    /** True when the number belongs to an app user. */
    public static boolean isVippieNumber(String number) {
        return getInstance(null).getLogin(number) != null;
    }

    /** The app login of the number: the app id (type 6) of the address-book contact that holds it; null if none. */
    public String getLogin(String number) {
        String digits = normalizeNumber(number);
        if (isEmpty(digits)) {
            return null;
        }
        for (Contact contact : VippieApplication.getContactsManager().getContacts()) {
            String login = ((ContactInfo) contact).getVippieId();
            for (ContactNumber entry : contact.getNumbers()) {
                if (login != null && digits.equals(normalizeNumber(entry.getNumber()))) {
                    return login;
                }
            }
        }
        return null;
    }

    /** The login of the first of the numbers that belongs to an app user. */
    public String getLoginForNumbers(List<ContactNumber> numbers) {
        for (ContactNumber number : numbers) {
            String login = getLogin(number.getNumber());
            if (login != null) {
                return login;
            }
        }
        return null;
    }

    /** Video calls go between app users only. */
    public boolean isVideoDisabled(String number) {
        return !isVippieNumber(number);
    }
}
