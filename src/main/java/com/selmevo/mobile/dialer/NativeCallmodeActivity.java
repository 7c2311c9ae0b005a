/*
 * Lets the user call the number in EXTRA_NUMBER either through the phone's native dialer (row 0)
 * or over SIP through this app (row 1, labelled with the app name). The title shows the matching
 * contact's display name, or the number itself. Leaving the screen by stop or back clears the
 * application's pending call. Unlike CallTypeChooseActivity, the number is passed on without
 * stripping a "sip:" prefix.
 */
package com.selmevo.mobile.dialer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selmevo.mobile.KeyboardHidingListActivity;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.sip.ContactUtils;
import com.voipswitch.contacts.Contact;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Uri;

public class NativeCallmodeActivity extends KeyboardHidingListActivity {

	private String number;
	private TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();
		number = intent.getStringExtra("EXTRA_NUMBER");
		// Without a number there is nothing to offer, so the activity closes before inflating its
		// layout.
		if(number == null) {
			finish();
			return;
		}
		
		setContentView(R.layout.native_callmode_dialog);
		titleView = (TextView)findViewById(R.id.dialog_title);
		final Contact contact = VippieApplication.getContactsManager().getContactByAddress(number, false);
		titleView.setText(VippieApplication.getDisplayName(contact, number));
		setListAdapter(createCallOptions());		
	
	}

	@Override
	public void onStop() {
		super.onStop();
		finish();
		// Finishing and clearing here means any way of leaving the screen abandons the pending
		// call; after a back press the clear can run twice, once there and once here.
		VippieApplication.clearPendingCall();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		VippieApplication.clearPendingCall();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		switch(position) {
		case 0:
			// Only the native branch finishes explicitly; the SIP branch leaves that to onStop.
			selectNativeCall();
			finish();
			break;
		case 1:
			callViaSip();
			break;
				
		}	
	}

	private void callViaSip() {
		// The number is normalized, parsed, finalized and given the caller id in that order; the
		// resulting URI is released once startCall returns.
		final SipUri sip = SipUri.parse(ContactUtils.normalizeNumber(number));
		final SipUri clid = VippieApplication.withCallerId(VippieApplication.finalizeUri(sip));
		
		VippieApplication.startCall(NativeCallmodeActivity.this, (Uri) clid, 1);
		clid.release();
	}

	private void selectNativeCall() {
		VippieApplication.dialNative(number);
	}

	private ListAdapter createCallOptions() {
		String[] res = new String[2];
		res[0] = getString(R.string.native_callmode_dialog_native);
		res[1] = getString(R.string.app_name);
		
		return new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, res);
	}
}
