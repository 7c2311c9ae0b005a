/*
 * Switches from the contact popup to the contacts list popup. It backs out of the current popup,
 * starts ContactsActivityPopup with count type 0 and the extras the popup's intent builder
 * applies, and then finishes.
 */
package com.selmevo.mobile.contacts;

import android.content.Intent;
import android.view.View;

class PopupContactsClickListener implements View.OnClickListener {

    final ContactInfoActivityPopup popup;

    PopupContactsClickListener(ContactInfoActivityPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        int countType = 0;
        popup.onBackPressed();
        Intent i = new Intent(popup.getHostContext(), ContactsActivityPopup.class);
        ContactsActivity.setCountType(i, countType);
        popup.intentBuilder.apply(i);
        popup.startActivityForResult(i, 0);
        popup.finish();
    }
}
