/*
 * Click handler that starts a call through the voicemail listener with the notification's address
 * and contact name.
 */
package com.selmevo.mobile.push.widget;

import android.view.View;

class PushVoiceMailFreeCallListener implements View.OnClickListener {
	final PushVoiceMailContent content;
	
	PushVoiceMailFreeCallListener(PushVoiceMailContent content) {
      this.content = content;
    }
    
    @Override
    public void onClick(View view) {
      content.listener.call(content.address, content.contactName);
    }
}
