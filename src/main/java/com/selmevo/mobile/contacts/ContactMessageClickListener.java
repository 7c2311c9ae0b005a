/*
 * On click, starts a chat rather than a call with a SIP uri made of the stored user and domain
 * with empty remaining parts, using the activity's context. The casts select the startChat
 * overload that takes a Context and a Uri.
 */
package com.selmevo.mobile.contacts;

import android.content.Context;
import android.view.View;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Uri;

class ContactMessageClickListener implements View.OnClickListener {
    final String domain;

    final ContactInfoActivity activity;
    final String user;

    ContactMessageClickListener(ContactInfoActivity activity, String user, String domain) {
        this.activity = activity;
        this.user = user;
        this.domain = domain;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        SipUri uri = SipUri.create(this.user, "", this.domain, "");
        VippieApplication.startChat((Context) this.activity.context, (Uri) uri);
    }
}
