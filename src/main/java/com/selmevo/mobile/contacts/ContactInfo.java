package com.selmevo.mobile.contacts;

import com.voipswitch.contacts.Contact;
import com.voipswitch.contacts.ContactNumber;
import com.voipswitch.util.Uri;

/**
 * The app's contact: an address-book contact (id -1 until it is saved) that the repository and
 * the add handlers fill number by number. Type 6 numbers are the contact's app ids.
 */
public class ContactInfo extends Contact {

    public void setDisplayName(String name) {
        setName(name);
    }

    public boolean hasVippieId() {
        return getVippieId() != null;
    }

    /** The first app id (type 6) of the contact, or null. */
    public String getVippieId() {
        for (ContactNumber number : getNumbers()) {
            if (number.getType() == 6) {
                return number.getNumber();
            }
        }
        return null;
    }

    /** Adds the number with its type, unless the contact already holds it. */
    public static void addNumber(ContactInfo contact, String number, int type) {
        ContactNumber entry = new ContactNumber(new Uri(number, null), type);
        if (!contact.getNumbers().contains(entry)) {
            contact.getNumbers().add(entry);
        }
    }

    /** A contact known only by an address: named after the login, which is its one number. */
    public static void applyAddress(ContactInfo contact, String login, int matchMode) {
        contact.setName(login);
        addNumber(contact, login, matchMode);
    }
}
