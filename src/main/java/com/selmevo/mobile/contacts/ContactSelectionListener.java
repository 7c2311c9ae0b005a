/*
 * Receives the contact list item the user picked.
 */
package com.selmevo.mobile.contacts;

public interface ContactSelectionListener {
  public void onContactPicked(ContactListItem contact);
}
