/*
 * On click, tells the feedback listener to open the feedback form, then loads the localized
 * redirection text and hands it to the content's findContact.
 */
package com.selmevo.mobile.push.widget;

import android.view.View;

import com.selmevo.mobile.R;

class PushFeedbackFormListener implements View.OnClickListener {
	final PushFeedbackContent content;
	
	PushFeedbackFormListener(PushFeedbackContent content) {
		this.content = content;
	}
	
	@Override
	public void onClick(View view) {
		content.listener.openFeedbackForm();
		
		String message = content.context.getText(R.string.redirection_to_feedback).toString();
		content.findContact(message);
	}
}
