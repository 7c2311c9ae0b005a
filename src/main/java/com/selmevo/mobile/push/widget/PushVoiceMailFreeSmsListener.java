/*
 * Click handler that passes the notification's address and contact name to the voicemail
 * listener's sendSms when tapped.
 */
package com.selmevo.mobile.push.widget;

import android.view.View;

class PushVoiceMailFreeSmsListener implements View.OnClickListener {
    final PushVoiceMailContent content;
    
    PushVoiceMailFreeSmsListener(PushVoiceMailContent content) {
      this.content = content;
    }
    
    @Override
    public void onClick(View view) {
      content.listener.sendSms(content.address, content.contactName);
    }
}
