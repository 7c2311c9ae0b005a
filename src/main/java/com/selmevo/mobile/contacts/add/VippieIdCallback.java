/*
 * Receives the name confirmed in the add-contact dialog, which args[0] carries as built by
 * joinNames. It stores the name as the handler's contactName before addAndReport, so the new
 * contact gets it, and then closes the dialog.
 */
package com.selmevo.mobile.contacts.add;

import android.content.Context;

import com.selmevo.mobile.ui.dialog.DialogCallback;
import com.selmevo.mobile.ui.dialog.RegistrationDialog;

class VippieIdCallback implements DialogCallback {
    final VippieIdAddHandler handler;
    final Context context;

    VippieIdCallback(VippieIdAddHandler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onConfirm(RegistrationDialog dialog, Object... args) {
        String name = (String) args[0];
        handler.contactName= name;
        handler.addAndReport(context);
        dialog.close();
    }
}
