/*
 * Dialpad callback for the contacts popup that reacts only to the call button, by starting the
 * popup's dialer call; every other callback is ignored.
 */
package com.selmevo.mobile.contacts;

import com.selmevo.mobile.R;
import com.selmevo.mobile.dialer.widget.DialpadCallback;
import com.selmevo.mobile.features.c.RateInfo;

class PopupDialpadListener implements DialpadCallback {
  final ContactsActivityPopup popup;

  PopupDialpadListener(ContactsActivityPopup popup) {
    this.popup = popup;
  }

  @Override
  public void onReset() {
  }

  @Override
  public void onNumberSelected(String id, int number) {
  }

  @Override
  public void onCodeChanged(int code) {
    // Compared against the call button's view id; any other code does nothing.
    if (code == R.id.dialpad_btn_dialer_call) {
      popup.onDialerCallClicked();
    }
  }

  @Override
  public void onBackPressed() {
  }

  @Override
  public void onCallInfo(RateInfo rateInfo) {
  }

  @Override
  public void setDialpadVisible(boolean visible) {
  }
}
