/*
 * Click handler that calls the social listener's call with the address and contact name taken from
 * the notification Intent.
 */
package com.selmevo.mobile.push.widget;

import android.view.View;

class PushSocialCallListener implements View.OnClickListener {
   final PushSocialContent content;
   
   PushSocialCallListener(PushSocialContent content) {
      this.content = content;
   }
   
   @Override
   public void onClick(View view) {
      content.listener.call(content.address, content.contactName);
   }
}
