package com.selmevo.mobile.dialer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.tellfriend.TellFriendHelper;
import com.selmevo.mobile.sip.ContactUtils;
import com.voipswitch.contacts.Contact;
import com.voipswitch.sip.SipAccount;
import com.voipswitch.sip.SipEvent;
import com.voipswitch.sip.SipRegistrationListener;
import com.voipswitch.sip.SipUri;

/**
 * Base of the dialer screen: follows the SIP account's registration through the on* hooks and
 * places paid calls and invites for a typed number.
 */
public abstract class SipActivity extends Activity implements SipRegistrationListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialer);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getSettings().addRegistrationListener(this);
	}

	@Override
	protected void onPause() {
		getSettings().removeRegistrationListener(this);
		super.onPause();
	}

	protected SipAccount getSettings() {
		return VippieApplication.getAccount();
	}

	public boolean isRegistered() {
		return getSettings().isRegistered();
	}

	public boolean isRegistering() {
		return getSettings().isRegistering();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return handleCallKey(keyCode) || super.onKeyDown(keyCode, event);
	}

	/** True when the key is the call key, which the screen handles itself. */
	protected boolean handleCallKey(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_CALL;
	}

	/** A paid call to a phone number through the SIP server. */
	public void dial(String number) {
		SipUri uri = SipUri.create("int" + ContactUtils.normalizeNumber(number), "", number, "");
		VippieApplication.startCall(this, uri, 1);
	}

	public void callNumber(String number) {
		dial(number);
	}

	/** Calls the contact's first number. */
	public void callContact(Contact contact) {
		dial(contact.getNumbers().get(0).getNumber());
	}

	/** Opens the chat with the contact's first number. */
	public void sendMessage(Contact contact) {
		startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + contact.getNumbers().get(0).getNumber())));
	}

	/** Context-menu items the screen does not know itself are not handled. */
	public boolean handleContextItemSelected(int index, MenuItem item) {
		return false;
	}

	public void inviteNumber(String number) {
		new TellFriendHelper(this).invite(number);
	}

	@Override
	public void onRegistrationStarted(SipAccount account) {
		onStateChanged(1, 0);
		onRegistering();
	}

	@Override
	public void onRegistrationSuccess(SipAccount account) {
		onStateChanged(2, 1);
		onRegistered();
	}

	@Override
	public void onRegistrationCleared(SipAccount account) {
		onStateChanged(0, 2);
		onAccountNotRegistered();
	}

	@Override
	public void onRegistrationError(SipAccount account, int code, int cseqMethod, String reason) {
		onStateChanged(0, 1);
		onRegistrationError(cseqMethod, code, reason);
	}

	@Override
	public void onUnregistered(SipAccount account) {
		onStateChanged(0, 2);
		onUnregistered();
	}

	protected void onRegistering() {
	}

	protected void onAccountNotRegistered() {
	}

	protected void onRegistered() {
	}

	protected void onRegistrationError(int phase, int errorCode, String message) {
	}

	/** States: 0 not registered, 1 registering, 2 registered. */
	protected void onStateChanged(int newState, int previousState) {
	}

	protected void onSipEvent(SipEvent event) {
	}

	protected void onUnregistered() {
	}
}
