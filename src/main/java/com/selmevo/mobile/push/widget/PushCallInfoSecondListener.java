/*
 * Click handler that forwards a tap to the content's listener as a video call, passing the call
 * link and caller display name it reads when clicked.
 */
package com.selmevo.mobile.push.widget;

import android.view.View;

class PushCallInfoSecondListener implements View.OnClickListener {
	final PushCallInfoContent content;
	
	PushCallInfoSecondListener(PushCallInfoContent content) {
		this.content = content;
	}
	
	@Override
	public void onClick(View view) {
		content.listener.videoCall(content.callLink, content.callerDisplayName);
	}
}
