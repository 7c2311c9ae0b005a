/*
 * Opens a chat for the tapped free message button or row. It passes a SipUri built from the
 * normalized and raw forms of the number's user part to VippieApplication.startChat, using the
 * adapter's context.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.sip.ContactUtils;
import com.voipswitch.contacts.ContactNumber;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;

class SmsClickListener implements View.OnClickListener {

    final ContactInfoAdapter adapter;

    final ContactNumber contact;

    SmsClickListener(ContactInfoAdapter adapter, ContactNumber contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    /**
     * Unlike call and video taps, this ignores voipMode and always opens the chat, even while
     * picking for transfer.
     */
    @Override
    public void onClick(View v) {
        // The raw user part stays as the third SipUri argument, and the normalized form is the
        // first.
        String phoneNumber = contact.getUri().getUser();
        String targetString = ContactUtils.normalizeNumber(phoneNumber);
        Logger.debug("Sms na :" + targetString);
        VippieApplication.startChat(adapter.context, SipUri.create(targetString, "", phoneNumber, ""));
    }
}
