/*
 * Forwards the contact item of a tapped row to that item's primary host as a picked contact.
 */
package com.selmevo.mobile.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.voipswitch.util.Logger;

class ContactsItemClickListener implements AdapterView.OnItemClickListener {
  final ContactsList list;

  ContactsItemClickListener(ContactsList list) {
    this.list = list;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // Any failure, such as a row that is not a ContactListItem or a null host, is logged and
    // dropped, so the click does not crash.
    try {
      ContactListItem contact = (ContactListItem) list.adapter.getItem(position);
      contact.getPrimaryHost().onContactPicked(contact);
    } catch (Exception e) {
      Logger.error("Error handling click event on contactlist item", e);
    }
  }
}
