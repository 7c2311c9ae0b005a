/*
 * Click handler that passes the notification's address and contact name to the social listener's
 * sendSms.
 */
package com.selmevo.mobile.push.widget;

import android.view.View;

class PushSocialFreeSmsListener implements View.OnClickListener {
    final PushSocialContent content;
   
    PushSocialFreeSmsListener(PushSocialContent content) {
      this.content = content;
    }
   
    @Override
    public void onClick(View view) {
      content.listener.sendSms(content.address, content.contactName);
    }
}
