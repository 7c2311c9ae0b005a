/*
 * Builds the choices shown when a contact has several numbers. loadOptions keeps each number whose
 * type passes the filter and stores parallel arrays of URIs and display labels, which the getters
 * return. countMatching and findFirstUri apply the same test without building lists. A number
 * passes only when bit 0 of nContactTypesFilter is set and its type is in allowedTypes.
 */
package com.selmevo.mobile.contacts;

import android.content.Context;

import com.selmevo.mobile.R;
import com.voipswitch.contacts.Contact;
import com.voipswitch.contacts.ContactNumber;
import com.voipswitch.util.Logger;
import com.voipswitch.util.Uri;

import java.util.ArrayList;
import java.util.List;

public class ContactNumberOptions {
    private Uri uris[];
    private String labels[];

    /**
     * These are the types accepted when bit 0 is set; 5 is not among them.
     */
    private static final int[] allowedTypes = { 1, 2, 3, 4, -1, 6 };

    private static final int[] xmppTypes = { 5 };

    public Uri[] getUris() {
        return uris;
    }

    public String[] getLabels() {
        return labels;
    }

    /**
     * For example, filter 3 with type 2 passes, while filter 2 fails for every type.
     */
    private static boolean matchesFilter(int nContactTypesFilter, int numberType) {
        return ((nContactTypesFilter & 1) != 0) && containsType(allowedTypes, numberType);
    }

    private static boolean containsType(int[] types, int typeToCheck) {
        boolean found = false;

        for (int i : types) {
            if (i == typeToCheck) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * The getters return null until this runs. Each call replaces both arrays, and index i in uris
     * and labels describes the same number.
     */
    public void loadOptions(Context context, Contact contact, int nContactTypesFilter) {
        ArrayList<String> labelList = new ArrayList<String>(10);
        ArrayList<Uri> uriList = new ArrayList<Uri>(10);

        List<ContactNumber> numbers = contact.getNumbers();
        for (ContactNumber n : numbers) {
            if (matchesFilter(nContactTypesFilter, n.getType())) {
                String labelTmp = context.getResources().getString(getPhoneTypeLabel(n.getType()));
                Uri uriTmp = n.getUri();

                uriList.add(uriTmp);
                
                // A label that resolves to "SIP:" is replaced by fixed text without the number.
                // Any other label becomes the type label, a space, and the URI user.
                if (labelTmp.equals("SIP:"))
                    labelList.add("Call for free");
                else
                    labelList.add(labelTmp + " " + uriTmp.getUser());

                Logger.debug("Dodany label: " + labelTmp);

            }
        }

        uris = new Uri[uriList.size()];
        uriList.toArray(uris);

        labels = new String[labelList.size()];
        labelList.toArray(labels);
    }

    public static int getPhoneTypeLabel(int type) {
        int resId = R.string.phone_type_other;
        switch (type) {
        case 2:
            resId = R.string.phone_type_home;
            break;
        case 3:
            resId = R.string.phone_type_mobile;
            break;
        case 4:
            resId = R.string.phone_type_work;
            break;
        case 1:
            resId = R.string.phone_type_sip_uri;
            break;
        case 5:
            resId = R.string.phone_type_xmpp;
            break;
        default:
            resId = R.string.phone_type_other;

        }
        return resId;
    }

    public static int countMatching(Contact contact, int nContactTypesFilter) {
        int result = 0;
        List<ContactNumber> numbers = contact.getNumbers();
        for (ContactNumber n : numbers) {
            if (matchesFilter(nContactTypesFilter, n.getType())) {
                result++;
            }
        }
        return result;
    }

    /**
     * Returns the URI of the first matching number in list order, skipping type 1, or null when
     * none matches.
     */
    public static Uri findFirstUri(Contact contact, int nContactTypesFilter) {
        List<ContactNumber> numbers = contact.getNumbers();
        for (ContactNumber n : numbers) {
            int type = n.getType();
            if (matchesFilter(nContactTypesFilter, type) && type != 1) {
                return n.getUri();
            }
        }
        return null;
    }

}
