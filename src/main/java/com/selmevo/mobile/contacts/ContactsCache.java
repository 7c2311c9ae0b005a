/*
 * Plain holder for one cached snapshot of contacts and their lookup maps; loaded tells whether the
 * repository has filled it.
 */
package com.selmevo.mobile.contacts;

import com.voipswitch.contacts.Contact;

import java.util.Map;

public class ContactsCache {
  public boolean loaded;
  public Contact[] contacts;
  public Map<Long, Contact> byId;
  public Map<String, Contact> byKey;
  public Map<String, String> aliases;

  protected ContactsCache() {
  }
}
