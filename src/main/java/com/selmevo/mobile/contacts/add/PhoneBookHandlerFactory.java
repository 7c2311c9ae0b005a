/*
 * Returns a VippieIdAddHandler when the contact's hasVippieId() is true, and a PhoneBookAddHandler
 * otherwise.
 */
package com.selmevo.mobile.contacts.add;

import com.selmevo.mobile.contacts.ContactInfo;

public class PhoneBookHandlerFactory {

    public static PhoneBookHandler chooseHandler(ContactInfo contact) {
        return contact.hasVippieId() ?
                new VippieIdAddHandler(contact):
                new PhoneBookAddHandler(contact);
    }
}
