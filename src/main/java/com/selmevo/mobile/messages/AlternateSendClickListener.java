/*
 * Click handler that calls the address of the activity's local URI with type 2 and then dismisses
 * the popup window.
 */
package com.selmevo.mobile.messages;

import android.view.View;

import com.voipswitch.sip.SipUri;

class AlternateSendClickListener implements View.OnClickListener {
    final MessagesActivity activity;

    AlternateSendClickListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SipUri uri = activity.getLocalUri();
        // DefaultSendClickListener does the same with type 1.
        activity.callUriWithType(uri.getAddress(), 2);
        activity.popupWindow.dismiss();
    }
}
