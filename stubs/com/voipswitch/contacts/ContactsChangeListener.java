/* Stand-in for the maker SDK's contacts listener: told after the address book changed. */
package com.voipswitch.contacts;

public interface ContactsChangeListener {
    void onContactsChanged();
}
