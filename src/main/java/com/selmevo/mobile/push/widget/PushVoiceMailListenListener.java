/*
 * Click handler that calls the voicemail listener's listen with index 0 and the address from the
 * notification.
 */
package com.selmevo.mobile.push.widget;

import android.view.View;

class PushVoiceMailListenListener implements View.OnClickListener {
	final PushVoiceMailContent content;
	
	PushVoiceMailListenListener(PushVoiceMailContent content) {
		this.content = content;
	}
	
	@Override
	public void onClick(View view) {
		content.listener.listen(0, content.address);
	}
}
