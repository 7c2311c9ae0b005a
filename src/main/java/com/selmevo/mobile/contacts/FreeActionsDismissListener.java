/*
 * On click, logs the event and dismisses the popup window it was constructed with. The row item it
 * holds is not changed.
 */
package com.selmevo.mobile.contacts;

import android.view.View;
import android.widget.PopupWindow;

import com.voipswitch.util.Logger;

class FreeActionsDismissListener implements View.OnClickListener {
    private final PopupWindow popup;

    final ContactItem item;

    FreeActionsDismissListener(ContactItem item, PopupWindow popup) {
        this.item = item;
        this.popup = popup;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Logger.debug("Contacts: free actions popup dismissed");
        this.popup.dismiss();
    }
}
