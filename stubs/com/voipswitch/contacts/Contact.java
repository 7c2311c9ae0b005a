/*
 * Stand-in for the maker SDK's address-book contact (com.voipswitch.contacts.Contact), which
 * can't be had: an id (-1 = not in the address book), a name, a favourite flag and its numbers.
 */
package com.voipswitch.contacts;

import com.voipswitch.sip.SipUri;

import java.util.ArrayList;
import java.util.List;

public class Contact {
    private long id = -1;
    private String name;
    private boolean favorite;
    private final List<ContactNumber> numbers = new ArrayList<ContactNumber>();
    private SipUri sipUri;

    public Contact() {
    }

    /** A contact known only by a number, held as one mobile number. */
    public Contact(String name, String number) {
        this.name = name;
        numbers.add(new ContactNumber(new com.voipswitch.util.Uri(number, null), 3));
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return name == null ? "" : name;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setStarred(boolean starred) {
        this.favorite = starred;
    }

    /** The live list, in the order the numbers were added. */
    public List<ContactNumber> getNumbers() {
        return numbers;
    }

    public int getNumberCount() {
        return numbers.size();
    }

    /** The contact's app address; null when it has none. */
    public SipUri getSipUri() {
        return sipUri;
    }

    public void setSipUri(SipUri sipUri) {
        this.sipUri = sipUri;
    }

    /** Nothing sets a source in this build. */
    public Object getSource() {
        return null;
    }

    @Override
    public String toString() {
        return "Contact[" + id + ", " + name + ", " + numbers + "]";
    }
}
