/*
 * Starts a call to the login of one call-log entry when that entry's row is tapped.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.calllog.CallLogEntry;
import com.voipswitch.calllog.CallLogManager;
import com.voipswitch.sip.SipUri;

/**
 * Calls back the remote party of a call-log entry (audio call).
 */
class ContactCallClickListener implements View.OnClickListener {
    final ContactInfoActivity activity;
    final CallLogManager callLogManager;
    final CallLogEntry entry;

    ContactCallClickListener(ContactInfoActivity activity, CallLogManager callLogManager, CallLogEntry entry) {
        this.activity = activity;
        this.callLogManager = callLogManager;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // The URI carries only the entry's login, with its three other parts empty; the call
        // starts from the activity's context with kind 1.
        VippieApplication.startCall(activity.context, SipUri.create(entry.getLogin(), "", "", ""), 1);
    }
}
