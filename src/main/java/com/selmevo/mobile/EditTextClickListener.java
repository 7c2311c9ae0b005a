/*
 * Click handler that opens the dialer activity's profile editor for one text field. It passes
 * along the field and the account settings it was built with, and it ignores the clicked view
 * itself.
 */
package com.selmevo.mobile;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.selmevo.mobile.settings.AccountSettings;
import com.voipswitch.util.Logger;

class EditTextClickListener implements OnClickListener {

	final DialerTabsActivity activity;
	final EditText text;
	final AccountSettings value;

	EditTextClickListener(DialerTabsActivity activity, EditText text,
			AccountSettings value) {
		this.activity = activity;
		this.text = text;
		this.value = value;
	}

	@Override
	public void onClick(View v) {
		// The log line marks each click before the editor opens.
		Logger.debug("DialerTabsActivity: more edit text clicked");
		activity.openMyProfileEditor(text, value);
	}
}
