/*
 * Handles the free video button. While picking for transfer it returns the number through
 * transferToVoip, exactly as a free call tap does. Otherwise it starts a free action with kind 2
 * on the URI built from the normalized and raw number.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.sip.ContactUtils;
import com.voipswitch.contacts.ContactNumber;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;

class VideoCallClickListener implements View.OnClickListener {

    final ContactInfoAdapter adapter;

    final ContactNumber contact;

    VideoCallClickListener(ContactInfoAdapter adapter, ContactNumber contact) {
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
            Logger.debug("Call video na :" + targetString);
            // Unlike CallClickListener, this passes the same targetUri instead of building a
            // second one.
            VippieApplication.startFreeAction(adapter.context, targetUri, 2);
        }
    }
}
