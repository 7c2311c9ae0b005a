package com.selmevo.mobile.contacts;

import com.voipswitch.contacts.Contact;

import java.util.Map;

/**
 * Holder filled by ContactsRepository; the maps may be read only while loaded is true.
 */
public class ContactsCache {
  public boolean loaded;
  public Contact[] contacts;
  public Map byId;
  public Map byKey;
  public Map aliases;

  protected ContactsCache() {
  }
}
