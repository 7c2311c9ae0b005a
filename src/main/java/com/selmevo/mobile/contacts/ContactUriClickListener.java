/*
 * On click, builds a SIP uri from the stored user and domain with empty remaining parts and passes
 * it to the application to open with the activity's context, instead of starting a call or chat.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.sip.SipUri;

class ContactUriClickListener implements View.OnClickListener {
    final String domain;

    final ContactInfoActivity activity;
    final String user;

    ContactUriClickListener(ContactInfoActivity activity, String user, String domain) {
        this.activity = activity;
        this.user = user;
        this.domain = domain;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        SipUri uri = SipUri.create(this.user, "", this.domain, "");
        VippieApplication.openContactUri(this.activity.context, uri);
    }
}
