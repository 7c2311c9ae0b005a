/*
 * Click handler that starts a video call through the social listener with the notification's
 * address and contact name.
 */
package com.selmevo.mobile.push.widget;

import android.view.View;

class PushSocialVideoCallListener implements View.OnClickListener {
   final PushSocialContent content;
   
   PushSocialVideoCallListener(PushSocialContent content) {
      this.content = content;
   }
   
   @Override
   public void onClick(View view) {
      content.listener.videoCall(content.address, content.contactName);
   }
}
