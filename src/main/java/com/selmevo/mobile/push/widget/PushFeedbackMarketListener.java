/*
 * On click, asks the feedback listener to open the market, then builds a message and passes it to
 * the content's findContact.
 */
package com.selmevo.mobile.push.widget;

import android.view.View;

import com.selmevo.mobile.R;

class PushFeedbackMarketListener implements View.OnClickListener {
	final PushFeedbackContent content;
	
	PushFeedbackMarketListener(PushFeedbackContent content) {
		this.content = content;
	}
	
	@Override
	public void onClick(View view) {
		content.listener.openMarket();
		
		// String.format puts the app_name text into the redirection template's placeholder; extra
		// arguments beyond the template's specifiers are ignored.
		String message = String.format(content.context.getText(R.string.redirection_to_market).toString(), content.context.getText(R.string.app_name).toString());
		content.findContact(message);
	}
}
