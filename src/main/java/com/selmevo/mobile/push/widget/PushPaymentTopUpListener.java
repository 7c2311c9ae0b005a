/*
 * Click handler that forwards a top-up tap to the payment listener, which it reads from the
 * content at click time.
 */
package com.selmevo.mobile.push.widget;

import android.view.View;

class PushPaymentTopUpListener implements View.OnClickListener {
	final PushPaymentRequiredContent content;
	
	PushPaymentTopUpListener(PushPaymentRequiredContent content) {
		this.content = content;
	}
	
	@Override
	public void onClick(View view) {
		content.listener.onTopUp();
	}
}
