/*
 * On click, calls whatever number the dialer activity currently holds.
 */
package com.selmevo.mobile.dialer;

import android.view.View;

class CallTargetClickListener implements View.OnClickListener {
	final DialerActivity activity;
	
	CallTargetClickListener(DialerActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.callNumber(activity.getNumber());
	}
}
