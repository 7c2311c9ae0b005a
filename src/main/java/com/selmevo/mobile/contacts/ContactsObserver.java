/*
 * When the observed contacts content changes, drops the repository's cached contacts and notifies
 * its listeners, so the next read reloads from the source.
 */
package com.selmevo.mobile.contacts;

import android.database.ContentObserver;
import android.os.Handler;

import com.voipswitch.util.Logger;

class ContactsObserver extends ContentObserver {
  final ContactsRepository owner;

  public ContactsObserver(ContactsRepository owner, Handler handler) {
    super(handler);

    this.owner = owner;
  }

  @Override
  public void onChange(boolean selfChange) {
    super.onChange(selfChange);

    Logger.info("ContactsContentObserver.onChange()");
    owner.clearCache();
    owner.notifyListeners();
  }
}
