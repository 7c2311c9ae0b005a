/*
 * Same effect as the refresh listener: a click calls the popup's refresh.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

class PopupReloadClickListener implements android.view.View.OnClickListener {
  final ContactsActivityPopup popup;

  PopupReloadClickListener(ContactsActivityPopup popup) {
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    popup.refresh();
  }
}
