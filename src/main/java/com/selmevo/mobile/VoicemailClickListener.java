/*
 * Menu item handler that opens the voicemail screen with a "type" extra of 0, then dismisses its
 * popup through the dialer activity.
 */
package com.selmevo.mobile;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.selmevo.mobile.features.voicemail.MainVoicemailActivity;

class VoicemailClickListener implements OnClickListener {

	final DialerTabsActivity activity;
	final PopupWindow window;

	VoicemailClickListener(DialerTabsActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		Intent myIntent = new Intent(activity.context,
				MainVoicemailActivity.class);
		myIntent.putExtra("type", 0);
		activity.startActivity(myIntent);
		activity.dismissMenu(window);
	}
}
