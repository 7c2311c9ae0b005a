/*
 * On click, builds a SIP uri from the stored user and domain with its other two parts empty, and
 * starts a call of type 1 through the application using the activity's context.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.sip.SipUri;

class ContactAudioCallClickListener implements View.OnClickListener {
    final String domain;

    final ContactInfoActivity activity;
    final String user;

    ContactAudioCallClickListener(ContactInfoActivity activity, String user, String domain) {
        this.activity = activity;
        this.user = user;
        this.domain = domain;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        VippieApplication.startCall(this.activity.context, SipUri.create(this.user, "", this.domain, ""), 1);
    }
}
