/*
 * Handles the int call button and row. It builds an "int"-prefixed SipUri from the normalized
 * number and either returns it as a transfer target or starts a paid action, depending on the
 * adapter's voipMode.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.sip.ContactUtils;
import com.voipswitch.contacts.ContactNumber;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;

class GsmTransferClickListener implements View.OnClickListener {

    final ContactInfoAdapter adapter;

    final ContactNumber contact;

    GsmTransferClickListener(ContactInfoAdapter adapter, ContactNumber contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {

        String onClickContactNumberStr = contact.getUri().getUser();
        SipUri sipUri = SipUri.create("int" + ContactUtils.normalizeNumber(onClickContactNumberStr), "",
                onClickContactNumberStr, "");
        // While picking for transfer, only toTransferUri is applied before returnResult. It skips
        // the toVoipUri step that transferToVoip adds for free numbers.
        if (adapter.voipMode) {
            SipUri transferUri = VippieApplication.toTransferUri(sipUri);
            Logger.debug("ContactInfoActivity: transfer to gsm: " + transferUri.toString());
            adapter.returnResult(transferUri);
        } else {
            VippieApplication.startPaidAction(adapter.context, sipUri);
        }
    }
}
