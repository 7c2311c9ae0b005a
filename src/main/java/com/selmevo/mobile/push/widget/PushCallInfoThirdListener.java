/*
 * Click handler that passes the content's call link and caller display name to its listener's
 * sendSms when the view is tapped.
 */
package com.selmevo.mobile.push.widget;

import android.view.View;

class PushCallInfoThirdListener implements View.OnClickListener {
	final PushCallInfoContent content;
	
	PushCallInfoThirdListener(PushCallInfoContent content) {
		this.content = content;
	}
	
	@Override
	public void onClick(View view) {
      content.listener.sendSms(content.callLink, content.callerDisplayName);
	}
}
