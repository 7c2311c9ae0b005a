/*
 * Click handler that calls the address of the activity's local URI with type 1 and then dismisses
 * the activity's popup window.
 */
package com.selmevo.mobile.messages;

import android.view.View;

import com.voipswitch.sip.SipUri;

class DefaultSendClickListener implements View.OnClickListener {
    final MessagesActivity activity;

    DefaultSendClickListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SipUri uri = activity.getLocalUri();
        activity.callUriWithType(uri.getAddress(), 1);
        activity.popupWindow.dismiss();
    }
}
