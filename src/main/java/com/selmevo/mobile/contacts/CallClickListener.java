/*
 * Handles a tap on a free call button or row. It normalizes the user part of the number's URI and
 * builds a SipUri from the normalized and raw forms. While the adapter picks a transfer target it
 * returns that URI through transferToVoip. Otherwise it starts a free action with kind 1 through
 * VippieApplication.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.sip.ContactUtils;
import com.voipswitch.contacts.ContactNumber;
import com.voipswitch.sip.SipUri;

class CallClickListener implements View.OnClickListener {

    final ContactInfoAdapter adapter;

    final ContactNumber contact;

    CallClickListener(ContactInfoAdapter adapter, ContactNumber contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        String phoneNumber = contact.getUri().getUser();
        String targetString = ContactUtils.normalizeNumber(phoneNumber);
        SipUri targetUri = SipUri.create(targetString, "", phoneNumber, "");
        if (adapter.voipMode) {
            adapter.transferToVoip(targetUri);
        } else {
            // This builds a second SipUri with the same arguments as targetUri.
            // VideoCallClickListener passes 2 at this position.
            VippieApplication.startFreeAction(adapter.context, SipUri.create(targetString, "", phoneNumber, ""),
                    1);
        }
    }
}
