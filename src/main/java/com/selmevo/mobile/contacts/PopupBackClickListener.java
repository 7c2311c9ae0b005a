/*
 * Back in the popup first leaves share mode if it is on; only a tap made outside share mode
 * finishes the popup.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

class PopupBackClickListener implements View.OnClickListener {

    final ContactInfoActivityPopup popup;

    PopupBackClickListener(ContactInfoActivityPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.isShareMode()) {
            popup.closeShareMode();
        } else {
            popup.finish();
        }
    }
}
