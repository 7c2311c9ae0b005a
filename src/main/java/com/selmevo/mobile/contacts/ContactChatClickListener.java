/*
 * On click, builds a SIP uri from the stored user and domain with its other two parts empty, and
 * starts a chat with it using the activity's context. The two casts select the startChat overload
 * that takes a Context and a Uri.
 */
package com.selmevo.mobile.contacts;

import android.content.Context;
import android.view.View;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Uri;

class ContactChatClickListener implements View.OnClickListener {
    final String domain;

    final ContactInfoActivity activity;
    final String user;

    ContactChatClickListener(ContactInfoActivity activity, String user, String domain) {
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
