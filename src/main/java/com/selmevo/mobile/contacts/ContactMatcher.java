/*
 * Predicate that decides whether a contact list item meets a search condition.
 */
package com.selmevo.mobile.contacts;

public interface ContactMatcher {
  public boolean matches(ContactListItem item);
}
