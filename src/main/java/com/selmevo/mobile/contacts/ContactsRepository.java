/*
 * Serves address-book contacts through one process-wide instance whose subclass is chosen by API
 * level. It combines subclass queries with a local contacts table that maps each address-book key
 * to a SIP login or number. Reads go through an in-memory cache filled on first use by
 * loadContactsInto and then loadAllContacts, which sets each cached contact's SIP URI from the
 * table. The content observer and updateContact's table changes both clear that cache and notify
 * the registered ContactsChangeListeners. The subclass supplies the key, id, SIP and photo
 * lookups.
 */
package com.selmevo.mobile.contacts;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;

import com.selmevo.mobile.SessionStore;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.util.FeatureFlags;
import com.selmevo.mobile.util.ImageLoadCallback;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.contacts.AvatarManager;
import com.voipswitch.contacts.Contact;
import com.voipswitch.contacts.ContactsChangeListener;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class ContactsRepository implements AvatarManager {
  private static ContactsRepository instance;

  protected ContentResolver resolver;
  private SQLiteDatabase database;
  /**
   * Copy-on-write, so iteration works on a snapshot and listeners can be added or removed while a
   * notification is running.
   */
  private CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();

  private ContactsObserver observer;
  private ContactsCache cache = new ContactsCache();

  /**
   * Column order matters: bindContact reads the login at index 1 and the number at index 2.
   */
  private static final String[] CONTACT_COLUMNS = {"key", "sip_login", "sip_number"};

  protected ContactsRepository() {
    init();
  }

  public static ContactsRepository getInstance() {
    synchronized (ContactsRepository.class) {
      if (instance == null) {
        // API level 5 or higher gets ContactsRepository2; lower levels get the legacy repository.
        if (FeatureFlags.getApiLevel() >= 5) {
          instance = new ContactsRepository2();
        } else {
          instance = new LegacyContactsRepository();
        }
      }
    }
    return instance;
  }

  @Override
  public void addListener(ContactsChangeListener listener) {
    listeners.add(listener);
  }

  @Override
  public void removeListener(ContactsChangeListener listener) {
    listeners.remove(listener);
  }

  public void init() {
    // During the first construction inside getInstance, instance is still null, because the
    // assignment happens after the constructor returns. So this setup runs for the singleton, and
    // a call after instance is set does nothing.
    if (instance == null) {
      resolver = VippieApplication.getResolver();
      observer = new ContactsObserver(this, null);
      // true also reports changes to URIs below the content URI.
      resolver.registerContentObserver(getContentUri(), true, observer);

      database = SessionStore.getDatabase();

      clearCache();
    }
  }

  @Override
  public Contact getOwnerContact() {
    return getContact(getOwnerId(), true);
  }

  @Override
  public void updateContact(Contact contact) {
    String key = getKeyById(contact.getId());
    boolean existsContact = existsKey(key);

    SipUri sip = contact.getSipUri();
    boolean mutatedContact = false;

    // A null SIP URI deletes an existing row; otherwise the row is updated or inserted. Removing
    // the SIP URI from a contact that has no row changes nothing and notifies no one.
    if (sip == null) {
      if (existsContact) {
        deleteContact(key);
        mutatedContact = true;
      }
    } else {
      if (existsContact) {
        updateSipNumber(key, sip.getAddress());
      } else {
        insertContact(key, sip.getAddress());
      }

      mutatedContact = true;
    }

    if (mutatedContact) {
      clearCache();
      notifyListeners();
    }
  }

  // intents
  @Override
  public Intent getEditIntent(Contact contact) {
    Uri uri = ContentUris.withAppendedId(getContentUri(), contact.getId());
    Intent intent = new Intent(Intent.ACTION_EDIT, uri);
    return intent;
  }

  // INTENTS
  @Override
  public Intent getPickIntent() {
    return new Intent(Intent.ACTION_PICK, getContentUri());
  }

  @Override
  public Intent getInsertIntent() {
    return new Intent(Intent.ACTION_INSERT, getContentUri());
  }

  // caching methods
  public synchronized void loadCache() {
    // loaded is set only after both steps finish, under the same lock that the quick lookup reads
    // it with.
    if (!cache.loaded) {
      Logger.info("ContactsRepository: Caching contacts...");

      long started = System.currentTimeMillis();
      // Order matters: loadAllContacts looks contacts up in cache.byId, so the subclass must fill
      // it here first.
      loadContactsInto(cache);
      loadAllContacts(cache);
      cache.loaded = true;

      Logger.info("ContactsRepository: Caching contacts took: " + (System.currentTimeMillis() - started) + "ms");
    }
  }

  public synchronized void clearCache() {
    // byId and byKey are dropped and contacts becomes an empty array; aliases is left as it is.
    cache.loaded = false;
    cache.byId = null;
    cache.byKey = null;
    cache.contacts = new Contact[]{};
  }

  @Override
  public Contact[] getContacts() {
    loadCache();

    return cache.contacts;
  }

  @Override
  public Contact getContact(long id, boolean quickLookup) {
    Contact contact = null;

    // The quick path uses the cache only if it is already loaded; it never starts a load.
    if (quickLookup) {
      synchronized (this) {
        if (cache.loaded) {
          contact = cache.byId.get(id);
        }
      }
    }

    // Falls back to the subclass and the table when the cache misses or was skipped. A negative
    // id, or an id without a key, gives null.
    if (contact == null && id >= 0) {
      String key = getKeyById(id);
      if (key != null) {
        contact = loadContactById(id, contact);

        // Binds the SIP URI from the table into the contact the subclass returned, and returns
        // that same object.
        contact = loadContact(key, id, contact);
      }
    }

    return contact;
  }

  /** The contact added last to the address book (the highest id); null when it is empty. */
  public Contact getLastContact() {
    Contact last = null;
    for (Contact contact : getContacts()) {
      // Strict greater-than keeps the first of equal ids.
      if (last == null || contact.getId() > last.getId()) {
        last = contact;
      }
    }
    return last;
  }

  /** Never null: a name no contact has gives a contact with id -1. */
  public Contact getContactByName(String displayName, boolean quickLookup) {
    // Exact, case-sensitive match in cache order, so the first contact with that name wins;
    // displayName must not be null.
    for (Contact contact : getContacts()) {
      if (displayName.equals(contact.getDisplayName())) {
        return contact;
      }
    }
    return new ContactInfo();
  }

  @Override
  public Contact getContactByAddress(String login, boolean quickLookup) {
    String key = null;
    int matchMode = -1;

    // Lookup order: first the local table by login or number, then the subclass SIP lookup (match
    // mode 1), then the alias map (match mode 6). A hit in the table keeps mode -1.
    key = findKeyBySipLogin(login);

    if (key == null) {
      try {
        key = getKeyForSip(login);
        matchMode = 1;

        if (key == null) {
          key = lookupInCache(login);
          matchMode = 6;
        }
      } catch (Exception e) {
        Logger.logException(e);
      }
    }

    // getContact must return ContactInfo instances for this cast to hold.
    ContactInfo contact = key != null ? (ContactInfo) getContact(getIdForKey(key), quickLookup) : null;

    // A key whose id no longer resolves also ends up here, giving a fresh ContactInfo for the
    // address.
    if (contact == null) {
      contact = new ContactInfo();

      // A blank login gives an empty ContactInfo with no address applied.
      if (!StringUtils.isBlank(login)) {
        ContactInfo.applyAddress(contact, login, matchMode);
      }
    }

    return contact;
  }

  private String lookupInCache(String addr) {
    // Only aliases that were put into the cache can match; with none, the result is null.
    if (cache.aliases != null) {
      return (String) cache.aliases.get(addr);
    }

    return null;
  }

  private String findKeyBySipLogin(String login) {
    // Matching is exact apart from ASCII case, which the NOCASE collation ignores. The
    // first matching key wins.
    Cursor c = database.query(true, "contacts", new String[]{"key"},
        "sip_login = ? COLLATE NOCASE OR sip_number = ? COLLATE NOCASE OR sip_number = ? COLLATE NOCASE",
        new String[]{login, login, "+" + login},
        null, null, null, null);

    // Only the first row is read. Login "4812" also finds a row whose sip_number is "+4812",
    // through the third argument.
    String key = null;
    if (c.moveToFirst()) {
      key = c.getString(0);
    }
    c.close();

    return key;
  }

  private Contact loadContact(String key, long id, Contact contact) {
    // With LIKE, the key match ignores ASCII case and treats % and _ in the key as wildcards; the
    // same holds in existsKey, updateSipNumber and deleteContact.
    Cursor c2 = database.query(true, "contacts",
        CONTACT_COLUMNS,
        "key LIKE ?",
        new String[]{key}, null, null, null, null);

    if (c2.moveToFirst()) {
      // A negative id means the caller did not know it, so it is resolved from the key.
      bindContact(c2, key, id >= 0 ? id : getIdForKey(key), contact);
    }
    c2.close();

    return contact;
  }

  private void loadAllContacts(ContactsCache cache) {
    // Every table row is visited; bindContact deletes rows whose key no longer resolves to an id
    // during this pass.
    Cursor c5 = database.query(true, "contacts",
        CONTACT_COLUMNS,
        null, null, null, null, null, null);

    while (c5.moveToNext()) {
      String key = c5.getString(0);
      long id = resolveId(key, cache);

      // A row whose contact is missing from byId gets no SIP URI bound.
      bindContact(c5, key, id, cache.byId.get(Long.valueOf(id)));
    }

    c5.close();
  }

  private long resolveId(String key, ContactsCache cache) {
    long id = -1;

    // Prefers the cached key map, and falls back to the subclass lookup when byKey is absent or
    // lacks the key.
    if (cache.byKey != null) {
      Contact contact = (Contact) cache.byKey.get(key);
      if (contact != null) {
        id = contact.getId();
      }
    }

    if (id < 0) {
      id = getIdForKey(key);
    }

    return id;
  }

  private Contact bindContact(Cursor c2, String key, long id, Contact contact) {
    if (id >= 0) {
      if (contact != null) {
        String sip_login = c2.getString(1);
        String sip_number = c2.getString(2);

        // A non-empty number wins over the login: number "" with login "alice" builds the URI from
        // "alice".
        contact.setSipUri(
            SipUri.fromString(!isEmpty(sip_number) ?
                sip_number :
                sip_login));
      }
    } else {
      // A key with no id is stale, so its table row is removed.
      deleteContact(key);
    }

    return contact;
  }

  private boolean existsKey(String key) {
    Cursor c = database.query(true, "contacts",
        new String[]{"key"}, "key LIKE ?", new String[]{key}, null, null, null,
        null);

    boolean exists = c.moveToFirst();
    c.close();
    return exists;
  }

  private void updateSipNumber(String key, String sipUri) {
    ContentValues vals = new ContentValues();
    if (sipUri != null) {
      vals.put("sip_number", sipUri);
    }

    database.update("contacts", vals, "key LIKE ?", new String[]{key});
  }

  private void insertContact(String key, String sipUri) {
    ContentValues vals = new ContentValues();
    // Only the key and number are written; sip_login stays unset in rows made here.
    vals.put("key", key);

    if (sipUri != null) {
      vals.put("sip_number", sipUri);
    }

    database.insert("contacts", null, vals);
  }

  private void deleteContact(String key) {
    database.delete("contacts", "key LIKE ?",
        new String[]{key});
  }

  protected static boolean isEmpty(String string) {
    return string == null || string.length() == 0;
  }

  protected void notifyListeners() {
    // Callbacks run synchronously on the thread that calls this method.
    Iterator i = listeners.iterator();
    while (i.hasNext()) {
      ((ContactsChangeListener) i.next()).onContactsChanged();
    }
  }

  protected abstract Uri getContentUri();

  protected abstract void loadContactsInto(ContactsCache cache);

  public abstract int getContactId(Contact contact, boolean remote);

  @Override
  public abstract Bitmap getContactPhoto(Contact contact, ImageLoadCallback callback);

  /**
   * getContact calls this with a null contact and binds SIP data into the object it returns.
   */
  protected abstract Contact loadContactById(long id, Contact contact);

  /**
   * A null result makes getContact return null.
   */
  protected abstract String getKeyById(long id);

  /**
   * A negative result is treated as a contact that no longer exists.
   */
  protected abstract long getIdForKey(String key);

  protected abstract String getKeyForSip(String sipUri);

  // OWNER
  public abstract long getOwnerId();

}
