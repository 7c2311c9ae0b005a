/*
 * Closes the contacts popup activity when the bound view is clicked.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

class PopupFinishClickListener implements View.OnClickListener {
  final ContactsActivityPopup popup;

  PopupFinishClickListener(ContactsActivityPopup popup) {
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    popup.finish();
  }
}
