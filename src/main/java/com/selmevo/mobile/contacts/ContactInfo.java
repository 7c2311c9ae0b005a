package com.selmevo.mobile.contacts;

import com.voipswitch.contacts.Contact;
import com.voipswitch.contacts.ContactNumber;
import com.voipswitch.util.Uri;

/**
 * The app's contact as the contacts store fills it: an address-book entry, or an address that is
 * not in the address book (id -1).
 */
public class ContactInfo extends Contact {

    /** Adds a number of the given type (-1 other, 2 home, 3 mobile, 4 work, 5 XMPP, 6 app id). */
    public static void addNumber(ContactInfo contact, String number, int type) {
        contact.getNumbers().add(new ContactNumber(new Uri(number, null), type));
    }

    /** A contact known only by its address: named after it, with the address as its one number. */
    public static void applyAddress(ContactInfo contact, String login, int matchMode) {
        contact.setName(login);
        addNumber(contact, login, matchMode);
    }
}
