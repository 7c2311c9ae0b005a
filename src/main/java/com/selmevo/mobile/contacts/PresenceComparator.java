/*
 * Orders contact numbers so that numbers ContactUtils recognizes come before the rest. Two numbers
 * in the same group compare as equal, and no presence state is read.
 */
package com.selmevo.mobile.contacts;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.sip.ContactUtils;
import com.voipswitch.contacts.ContactNumber;

import java.util.Comparator;

class PresenceComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return comparePresence((ContactNumber) lhs, (ContactNumber) rhs);
    }

    public int comparePresence(ContactNumber n1, ContactNumber n2) {
        // ContactUtils is fetched again on every comparison, so sorting n numbers fetches it about
        // n log n times.
        ContactUtils cs = VippieApplication.getSipManager().getContactUtils();
        String parsedNumber1 = ContactUtils.normalizeNumber(n1.getUri().getUser());
        String parsedNumber2 = ContactUtils.normalizeNumber(n2.getUri().getUser());
        boolean vippie1 = cs.isVippieNumber(parsedNumber1);
        boolean vippie2 = cs.isVippieNumber(parsedNumber2);
        // For example, a recognized number compared with an unrecognized one returns -1, which
        // places the recognized number earlier.
        if (vippie1 && !vippie2) {
            return -1;
        } else if (vippie2 && !vippie1) {
            return 1;
        } else {
            return 0;
        }
    }
}
