/*
 * Click handler that starts a video call through the message listener with the message's call link
 * and caller display name.
 */
package com.selmevo.mobile.push.widget;

import android.view.View;

class PushMessageVideoCallListener implements View.OnClickListener {
	final PushMessageContent content;
	
	PushMessageVideoCallListener(PushMessageContent content) {
		this.content = content;
	}
	
	@Override
	public void onClick(View view) {
		content.listener.onVideoCall(content.callLink, content.callerDisplayName);
	}
}
