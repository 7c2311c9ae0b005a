/*
 * On click, starts a paid action to a contact's URI, rewriting only its user part.
 */
package com.selmevo.mobile.features.search;

import android.view.View;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.sip.ContactUtils;
import com.voipswitch.contacts.ContactNumber;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Uri;

class UriCallClickListener implements View.OnClickListener {

	final UserAddActivity activity;
	final ContactNumber contact;

	UriCallClickListener(UserAddActivity activity, ContactNumber contact) {
		this.activity = activity;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		Uri contactUri = contact.getUri();
		// The normalized user part serves as the display name and, prefixed with "int", as the
		// dialled user. The host and parameters are kept from the contact URI, whereas
		// InternationalCallClickListener leaves them empty.
		String number = ContactUtils.normalizeNumber(contactUri.getUser());
		SipUri sipUri = SipUri.create("int" + number, contactUri.getHost(), number, contactUri.getParams());
		VippieApplication.startPaidAction(activity.context, sipUri);
	}
}
