/*
 * Click handler that starts a voice call through the message listener with the message's call link
 * and caller display name.
 */
package com.selmevo.mobile.push.widget;

import android.view.View;

class PushMessageCallListener implements View.OnClickListener {
	final PushMessageContent content;
	
	PushMessageCallListener(PushMessageContent content) {
		this.content = content;
	}
	
	@Override
	public void onClick(View view) {
		content.listener.onCall(content.callLink, content.callerDisplayName);
	}
}
