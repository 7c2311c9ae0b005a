/*
 * Asks the contacts popup to refresh when the bound view is clicked.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

class PopupRefreshClickListener implements View.OnClickListener {
  final ContactsActivityPopup popup;

  PopupRefreshClickListener(ContactsActivityPopup popup) {
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    popup.refresh();
  }
}
