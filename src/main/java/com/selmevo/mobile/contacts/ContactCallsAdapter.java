/*
 * Call log adapter for the contact info screen. Each row's call click listener comes from the
 * activity's createCallClickListener, together with the activity's callLogManager as read at the
 * time each listener is requested.
 */
package com.selmevo.mobile.contacts;

import android.content.Context;
import android.view.View;

import com.selmevo.mobile.callslog.CallsLogAdapter;
import com.voipswitch.calllog.CallLogEntry;

class ContactCallsAdapter extends CallsLogAdapter {

    final ContactInfoActivity activity;

    ContactCallsAdapter(ContactInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override // com.selmevo.mobile.callslog.CallsLogAdapter
    public View.OnClickListener getCallClickListener(CallLogEntry call) {
        return this.activity.createCallClickListener(call, this.activity.callLogManager);
    }
}
