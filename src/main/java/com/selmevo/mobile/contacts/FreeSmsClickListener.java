/*
 * On click, dismisses the popup first and then starts a chat with the stored SIP uri using the
 * stored context, so the popup is closed before the chat begins. The Uri cast selects the
 * startChat overload that takes a Uri.
 */
package com.selmevo.mobile.contacts;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;
import com.voipswitch.util.Uri;

class FreeSmsClickListener implements View.OnClickListener {
    private final Context context;
    private final PopupWindow popup;

    final ContactItem item;
    private final SipUri uri;

    FreeSmsClickListener(ContactItem item, PopupWindow popup, Context context, SipUri uri) {
        this.item = item;
        this.popup = popup;
        this.context = context;
        this.uri = uri;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Logger.debug("Contacts: free sms clicked");
        this.popup.dismiss();
        VippieApplication.startChat(this.context, (Uri) this.uri);
    }
}
