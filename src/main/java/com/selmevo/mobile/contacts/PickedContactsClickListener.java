/*
 * On click, finishes the multiple-contact activity and hands it the contacts currently picked in
 * its list.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

class PickedContactsClickListener implements View.OnClickListener {
  final ContactsMultipleActivity activity;

  PickedContactsClickListener(ContactsMultipleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finishWithContacts(activity.contactsList.getPickedContacts());
  }
}
