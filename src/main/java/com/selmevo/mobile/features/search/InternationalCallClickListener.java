/*
 * On click, starts a paid action to a contact's phone number. It dials "int" plus the normalized
 * number and shows the raw number as the display name.
 */
package com.selmevo.mobile.features.search;

import android.view.View;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.sip.ContactUtils;
import com.voipswitch.contacts.ContactNumber;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Uri;

class InternationalCallClickListener implements View.OnClickListener {

	final UserAddActivity activity;
	final ContactNumber contact;

	InternationalCallClickListener(UserAddActivity activity, ContactNumber contact) {
		this.activity = activity;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		String phoneNumber = contact.getUri().getNumber();
		// Example: if normalization yields "48123456", the URI user part is "int48123456", with
		// empty host and parameters.
		Uri sipUri = SipUri.create("int" + ContactUtils.normalizeNumber(phoneNumber), "", phoneNumber, "");
		VippieApplication.startPaidAction(activity.context, sipUri);
	}
}
