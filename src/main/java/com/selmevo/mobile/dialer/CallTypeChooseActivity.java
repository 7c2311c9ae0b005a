/*
 * Shows a two-row list that calls the number passed in EXTRA_NUMBER either over VoIP or through a
 * configured call-through number. onCreate reads the number and strips "sip:" from it, sets the
 * dialog title, and installs the list. The title is fixed text for "181" and "123" and the
 * contact's display name for any other number. onListItemClick maps row 0 to callViaVoip and row 1
 * to callThru, matching the order built in createCallOptions. The activity finishes itself in
 * onStop, so it does not stay in the back stack once hidden.
 */
package com.selmevo.mobile.dialer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmevo.mobile.KeyboardHidingListActivity;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.settings.AppSettings;
import com.voipswitch.contacts.Contact;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;
import com.voipswitch.util.Uri;

public class CallTypeChooseActivity extends KeyboardHidingListActivity {

	private String number;
	private TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();
		number = intent.getStringExtra("EXTRA_NUMBER");
		// Without the extra there is nothing to call, so the activity closes before inflating a
		// layout; the return skips the rest of onCreate.
		if(number == null) {
			finish();
			return;
		} else {
			// replace removes every occurrence, so "sip:100" becomes "100".
			number = number.replace("sip:", "");
		}
		setContentView(R.layout.native_callmode_dialog);
		titleView = (TextView)findViewById(R.id.dialog_title);
		final Contact contact = VippieApplication.getContactsManager().getContactByAddress(number, false);
		if(number.equals("181")){
			titleView.setText("CSR");
		}
		else if(number.equals("123")){
			titleView.setText("Top up");
		}
		else{
			titleView.setText(VippieApplication.getDisplayName(contact, number));
		}
		setListAdapter(createCallOptions());		
	}

	@Override
	public void onStop() {
		super.onStop();
		finish();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Positions follow the array order in createCallOptions; any other position does nothing.
		switch(position) {
		case 0:
			callViaVoip();
			break;
		case 1:
			callThru();
			break;
				
		}	
	}

	private void callViaVoip() {
		// The number is parsed into a SIP URI, the application is switched to VoIP call mode
		// before the call starts, and the URI is released after startCall returns.
		final SipUri sip = SipUri.parse(number);
		
		VippieApplication.setVoipCallMode(true);
		VippieApplication.startCall(CallTypeChooseActivity.this, (Uri) sip, 1);
		sip.release();
	}

	private void callThru() {
		
		number = number.replace("sip:", "");
		
		final String ctn = AppSettings.getInstance().getCallThruNumber();
		
		Logger.debug("Callthrunumber: " + ctn);
		
		// A null or empty call-through setting shows a long error toast and dials nothing.
		if(ctn == null || ctn.equals("")) {
			final Context context = getApplicationContext();
			Toast.makeText(context, context.getString(R.string.error_configure_call_thru), Toast.LENGTH_LONG).show();
		} else {
			VippieApplication.setCallThruNumber(ctn);			
			// Builds one dial string of the call-through number, a comma, then the target; for
			// call-through "A" and number "B" it dials "A,B".
			VippieApplication.dialNative(String.format("%s,%s", ctn, number));
		}
	}

	private ListAdapter createCallOptions() {
		String[] res = new String[2];
		res[0] = getString(R.string.call_voip);
		res[1] = getString(R.string.call_thru);
		
		return new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, res);
	}
}
