/*
 * Runnable that calls the popup's update, so the update can be posted or run later.
 */
package com.selmevo.mobile.contacts;

class PopupUpdateRunnable implements Runnable {
  final ContactsActivityPopup popup;

  PopupUpdateRunnable(ContactsActivityPopup popup) {
    this.popup = popup;
  }

  @Override
  public void run() {
    popup.update();
  }
}
