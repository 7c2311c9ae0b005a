/*
 * On click, passes the list's own adapter's current filter back to the list's submitFilter.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

class ContactsButtonClickListener implements View.OnClickListener {
  final ContactsList list;

  ContactsButtonClickListener(ContactsList list) {
    this.list = list;
  }

  @Override
  public void onClick(View v) {
    list.submitFilter(list.adapter.getFilter());
  }
}
