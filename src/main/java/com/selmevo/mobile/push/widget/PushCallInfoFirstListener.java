/*
 * Click handler that forwards a tap to the content's listener as a voice call, passing its call
 * link and caller display name.
 */
package com.selmevo.mobile.push.widget;

import android.view.View;

class PushCallInfoFirstListener implements View.OnClickListener {
	final PushCallInfoContent content;
	
	PushCallInfoFirstListener(PushCallInfoContent content) {
		this.content = content;
	}
	
	@Override
	public void onClick(View view) {
		content.listener.call(content.callLink, content.callerDisplayName);
	}
}
