/*
 * Starts a paid action for a contact number regardless of voipMode. It builds a SipUri from the
 * normalized number with an "int" prefix and the raw user part, and passes it to
 * VippieApplication.startPaidAction. ContactInfoAdapter attaches it to the int message button and
 * row.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.sip.ContactUtils;
import com.voipswitch.contacts.ContactNumber;
import com.voipswitch.sip.SipUri;

class GsmCallClickListener implements View.OnClickListener {

    final ContactInfoAdapter adapter;

    final ContactNumber contact;

    GsmCallClickListener(ContactInfoAdapter adapter, ContactNumber contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        String onClickContactNumberStr = contact.getUri().getUser();
        SipUri sipUri = SipUri.create("int" + ContactUtils.normalizeNumber(onClickContactNumberStr), "",
                onClickContactNumberStr, "");
        VippieApplication.startPaidAction(adapter.context, sipUri);
    }
}
