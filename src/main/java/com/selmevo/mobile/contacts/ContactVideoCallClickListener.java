/*
 * On click, starts a call of type 2 to a SIP uri built from the stored user and domain. It differs
 * from the audio listener only in passing 2 instead of 1.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.sip.SipUri;

class ContactVideoCallClickListener implements View.OnClickListener {
    final String domain;

    final ContactInfoActivity activity;
    final String user;

    ContactVideoCallClickListener(ContactInfoActivity activity, String user, String domain) {
        this.activity = activity;
        this.user = user;
        this.domain = domain;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        VippieApplication.startCall(this.activity.context, SipUri.create(this.user, "", this.domain, ""), 2);
    }
}
