/*
 * On click, dismisses the popup and then starts a call of type 2 to the stored SIP uri with the
 * stored context. This is the same call type that ContactVideoCallClickListener passes, and the
 * popup is closed before the call starts.
 */
package com.selmevo.mobile.contacts;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;

class FreeVideoClickListener implements View.OnClickListener {
    private final Context context;
    private final PopupWindow popup;

    final ContactItem item;
    private final SipUri uri;

    FreeVideoClickListener(ContactItem item, PopupWindow popup, Context context, SipUri uri) {
        this.item = item;
        this.popup = popup;
        this.context = context;
        this.uri = uri;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Logger.debug("Contacts: free vid clicked");
        this.popup.dismiss();
        VippieApplication.startCall(this.context, this.uri, 2);
    }
}
