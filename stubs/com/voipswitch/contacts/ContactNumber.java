/*
 * Stand-in for the maker SDK's contact number (com.voipswitch.contacts.ContactNumber): an address
 * and its type (1 SIP uri, 2 home, 3 mobile, 4 work, 5 XMPP, 6 app id, -1 other).
 */
package com.voipswitch.contacts;

import com.voipswitch.util.Uri;

public class ContactNumber {
    private final Uri uri;
    private final int type;

    public ContactNumber(Uri uri, int type) {
        this.uri = uri;
        this.type = type;
    }

    public Uri getUri() {
        return uri;
    }

    public int getType() {
        return type;
    }

    public String getNumber() {
        return uri.getUser();
    }

    /** Home, mobile, work and other numbers can get an SMS invite. */
    public boolean canInvite() {
        return type == 2 || type == 3 || type == 4 || type == -1;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ContactNumber)) {
            return false;
        }
        ContactNumber other = (ContactNumber) o;
        return type == other.type && uri.equals(other.uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode() * 31 + type;
    }

    @Override
    public String toString() {
        return uri + " (" + type + ")";
    }
}
