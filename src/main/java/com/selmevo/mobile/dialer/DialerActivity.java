/*
 * Main dialpad screen: the user types a number, places a call, sees the balance and opens a
 * contact menu for the typed number. onCreate builds the call dialog, wires the dialpad and icons
 * to helper listener classes, subscribes to the balance service and queues UI messages on
 * uiHandler. onResume registers the SIP presence listener, schedules a registration-state refresh,
 * reapplies the vibration and sound settings and asks for a balance refresh; onPause removes the
 * listeners and silences the dialpad. Registration callbacks all funnel into scheduleRefresh,
 * which posts work to uiHandler. Calls go through placeCall, which picks the call dialog or an
 * invite from the dialpad's SIP lookup result.
 */
package com.selmevo.mobile.dialer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.contacts.ContactInfoActivity;
import com.selmevo.mobile.contacts.ContactItem;
import com.selmevo.mobile.dialer.widget.Dialpad;
import com.selmevo.mobile.dialer.widget.StatusBar;
import com.selmevo.mobile.features.balance.Balance;
import com.selmevo.mobile.features.balance.BalanceListener;
import com.selmevo.mobile.features.balance.BalanceService;
import com.selmevo.mobile.features.balance.BalanceTrigger;
import com.selmevo.mobile.features.recharge.RechargeActivity;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.contacts.Contact;
import com.selmevo.mobile.settings.AccountSettings;
import com.voipswitch.sip.SipEvent;
import com.voipswitch.sip.SipPresenceListener;
import com.voipswitch.util.Logger;

import java.text.DecimalFormat;

public class DialerActivity extends SipActivity implements DialogInterface.OnDismissListener {

	private static final DecimalFormat rateFormat = new DecimalFormat("0.00");
	StatusBar statusBar;
	
	Dialpad dialpad;
	
	private Animation fadeIn;
	private Animation fadeOut;
	
	Button balanceButton;
	ImageView addContactIcon;
	ImageView clearNumberIcon;
	
	private boolean visible;
	private boolean pendingUpdate;
	
	private AlertDialog dialog;
	
	private BalanceService balanceProvider;
	
	private BalanceListener balanceListener = new DialerBalanceListener(this);	

	long lastFreeCallTime;
	
	CallDialog callDialog;
	
	DialerActivity activity;
	
	Handler uiHandler = new DialerMessageHandler(this);
	
	private AlertDialog pendingDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede createCallDialog, which hands this field to CallDialog; run earlier, it
		// would pass null.
		activity = this;
		
		fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		
		createCallDialog();
		
		statusBar = (StatusBar)findViewById(R.id.dialpad_status_bar);
		
		dialpad = (Dialpad)findViewById(R.id.dialer_dialpad);
		dialpad.setListener(dialpadListener);
		dialpad.setVisibility(View.VISIBLE);
		dialpad.setOnlyDigits(true);
		addContactIcon = (ImageView)findViewById(R.id.add_contact_icon);
		clearNumberIcon = (ImageView)findViewById(R.id.clear_number_icon);
		
		balanceButton = (Button)findViewById(R.id.dialpad_btn_balance);
		balanceButton.setOnClickListener(new PanelClickListener(this));
		addContactIcon.setOnClickListener(new CallTargetClickListener(this));
		clearNumberIcon.setOnClickListener(new ReloadClickListener(this));
		registerForContextMenu(addContactIcon);
		
		// When the settings already report registration, the registered path runs now, which
		// schedules a registration-state refresh.
		if(getSettings().isRegistered()) {
			onRegistered();
		}
        	
		// Null when the features offer no balance service; every later use of balanceProvider
		// checks for that.
		balanceProvider = VippieApplication.getFeatures().getBalanceService();
		if(balanceProvider != null) {
			balanceProvider.addListener(balanceListener);
			// display last balance
			final Balance lastBalance = balanceProvider.getBalance();
			// Shows the last known amount at once through message 5 instead of waiting for the
			// refresh triggered in onResume.
			if (lastBalance != null) {
				final Message msg = uiHandler.obtainMessage(5, lastBalance.getAmountText());
				uiHandler.sendMessage(msg);
			}
		}
		
		uiHandler.sendEmptyMessage(10);
	}
	
	/**
	 * Synchronized on the activity, the same lock used in onDismiss. With force or visible set, it
	 * clears pendingUpdate and sends message 4; otherwise it only sets pendingUpdate so the update
	 * stays owed. onResume passes true, so the screen is refreshed each time it returns to the
	 * front.
	 */
	synchronized void refreshState(final boolean force) {
		if (force || visible) {
			pendingUpdate = false;
			uiHandler.sendEmptyMessage(4);
		}
		else {
			pendingUpdate = true;
		}
	}
	
	final String getNumber() {
		return dialpad.getNumber();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		registerSipListener();
		scheduleRefresh();
		
		final AccountSettings settings = VippieApplication.getAccountSettings();
		dialpad.setVibration(settings.isVibrationEnabled());
		dialpad.setSounds(settings.isSoundEnabled());
		
		refreshCount();
		updateBalanceOnRegistration();
		
		refreshState(true);
	}

	private void registerSipListener() {
		VippieApplication.getSipManager().getPresenceService().addListener(sipListener);
	}
	
	private void refreshCount() {
		final int count = VippieApplication.getMissedCallCount();
		if(count > 0) {
			showMissedCount(count);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Mirrors onResume: the presence listener added there is removed here, and the dialpad is
		// muted and its tones stopped so nothing plays while paused.
		unregisterListeners();
		dialpad.setVibration(false);
		dialpad.setSounds(false);
		dialpad.stopTones();
	}
	
	private void unregisterListeners() {
		// unregister SIP listener
		VippieApplication.getSipManager().getPresenceService().removeListener(sipListener);	
		
		// unregister event handlers
		VippieApplication.getEventDispatcher().removeHandler(callStateListener);
	}
	
	private final XmppHandlerStub callStateListener = new XmppHandlerStub(this);
	
	private void showMissedCount(final int count) {
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		// The outer compare is a cheap filter and the inner one repeats it under the lock, so the
		// field is cleared only if the dismissed dialog is still the current one; dismissing an
		// older dialog leaves a newer one in place.
		if (dialog == this.dialog) {
			synchronized (this) {
				if (this.dialog == dialog) {
					this.dialog = null;
				}
			}
		}
	}
	
	protected final void scheduleRefresh() {
		// Posting RegisterStateUpdater to uiHandler runs the refresh on the handler's thread
		// whichever thread calls a registration callback.
		uiHandler.post(new RegisterStateUpdater(this));
	}
	
	private final ContactMenuListener registrationListener = new ContactMenuListener(this);

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Both menu hooks build a fresh ContactItem from the current dialpad text, so the menu
		// always reflects the number typed at that moment.
		registrationListener.onCreateContextMenu(numberItem(), menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return registrationListener.onContextItemSelected(numberItem(), 0, item);
	}

	/** The typed number as a contact row, for the contact menu. */
	private ContactItem numberItem() {
		// The typed number serves as both constructor values of the Contact.
		return new ContactItem(new Contact(getNumber(), getNumber()), registrationListener);
	}
	
	private final XmppEventAdapter keypadListener = new XmppEventAdapter(this);
	
	final AvatarLoadCallback helper = new AvatarLoadCallback(this);
	
	private final SipPresenceListener sipListener = new DialerPresenceListener(this);
	
	@Override
	protected void onDestroy() {
		// Cancels pending avatar work and detaches the balance listener before super.onDestroy, so
		// the service stops calling into this activity.
		helper.cancel();
		if (balanceProvider != null) {
			balanceProvider.removeListener(balanceListener);
			balanceProvider = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		// The call key places a call only while the dialpad is visible but is consumed either way;
		// back returns false without delegating to super; every other key is delegated.
		switch (keyCode) {
		case KeyEvent.KEYCODE_CALL:
			if (isDialpadVisible()) {
				callFromDialpad();
			}
			result = true;
			break;
		case KeyEvent.KEYCODE_BACK:
			result = false;
			break;
		default:
			result = super.onKeyUp(keyCode, event);
			break;
		}
		return result;
	}

	final void callFromDialpad() {
		String number;
		Logger.debug("DialerActivity: callFromDialpad: getSipForNumber: " + dialpad.getSipNumber(getNumber()));
		// The number is assigned inside the condition; blank or whitespace-only input places no
		// call.
		if(dialpad != null && !StringUtils.isBlank(number = getNumber())) {
			placeCall(number);
		}
	}

	private void placeCall(final String number) {	
		// Three outcomes, from the dialpad's lookup result. With free calls and SIP lookup both
		// enabled and "sip_not_found", it records the time and sends message 0 to the call dialog
		// without showing it. Any result other than "sip_not_found" or "non_vippie_user" sends
		// message 1 and shows the dialog. Everything else, such as "non_vippie_user" or
		// "sip_not_found" with free calls off, goes to inviteNumber.
		if(VippieApplication.isFreeCallEnabled() && dialpad.isSipLookupEnabled() && dialpad.getSipNumber(number).equals("sip_not_found")){
			lastFreeCallTime = System.currentTimeMillis();
			callDialog.getHandler().sendEmptyMessage(0);
		}else if(!dialpad.getSipNumber(number).equals("sip_not_found") && !dialpad.getSipNumber(number).equals("non_vippie_user")){
			Logger.debug("DialerActivity: smake free call to : " + dialpad.getSipNumber(number));
			callDialog.getHandler().sendEmptyMessage(1);
			callDialog.show();
		}
		else {
			inviteNumber(number);
		}
	}
	
	private void createCallDialog(){
		callDialog = new CallDialog(activity, new DialerCallActions(this));
	}

	@Override
	protected boolean handleCallKey(int keyCode) {
		boolean result = false;
		// The call key is reported as handled with no action, so the parent class never processes
		// it; other keys go to super.
		switch(keyCode) {
		case KeyEvent.KEYCODE_CALL:
			result = true;
			break;
		default:
			result = super.handleCallKey(keyCode);
			break;
		}
		return result;
	}

	@Override
	protected void onRegistering() {
		super.onRegistering();
		scheduleRefresh();
	}

	@Override
	protected void onAccountNotRegistered() {
		super.onAccountNotRegistered();
		// Message 8 carries the string resource id in arg1 so the handler can show the
		// not-registered text.
		final Message message = uiHandler.obtainMessage(8, R.string.account_not_registered, 0);
		uiHandler.sendMessage(message);
	}

	@Override
	protected void onRegistered() {
		super.onRegistered();
		scheduleRefresh();
	}

	@Override
	protected void onRegistrationError(int phase, int errorCode, String message) {
		super.onRegistrationError(phase, errorCode, message);
		scheduleRefresh();
	}

	private void updateBalanceOnRegistration() {
		// Read into a local and null-checked, because the field is null when no balance service
		// exists and after onDestroy.
		BalanceService service = balanceProvider;
		if (service != null) {
			service.refresh(BalanceTrigger.ON_REGISTRATION,"");
		}
	}

	@Override
	protected void onStateChanged(int newState, int previousState) {
		super.onStateChanged(newState, previousState);
	}

	@Override
	protected void onSipEvent(SipEvent event) {
		super.onSipEvent(event);
	}
	
	@Override
	protected void onUnregistered() {
		super.onUnregistered();
		
		// Cancels the dialog held in pendingDialog, if one exists, when the account unregisters.
		if(pendingDialog != null) {
			pendingDialog.cancel();
		}
	}
	
	public boolean isDialpadVisible(){
		return dialpad.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * Opens the checkrate activity
	 */
	protected void openCheckrate(final String prefix) {
		final Intent intent = new Intent(this, CheckrateActivity.class);
		// The extra is added only for a non-empty prefix, so CheckrateActivity gets null and shows
		// its prefix field for a null or empty prefix.
		if (prefix != null && prefix.length() > 0) {
			intent.putExtra("EXTRA_PREFIX", prefix);
		}
		startActivity(intent);
	}
	
	protected void onBalanceEmpty() {
	}

	void insertContact(String number) {
		// Asks the system contacts app to insert a new contact, pre-filling the typed number
		// through the "phone" extra.
		Intent intent = new Intent(Intent.ACTION_INSERT);
		intent.setType("vnd.android.cursor.dir/contact");
		intent.putExtra("phone", number);
		startActivity(intent);
	}
	
	void editContact(Contact contact) {
		final Intent intent = new Intent(this, ContactInfoActivity.class);
		// editContact and viewContact open the same screen with the same contact id; only the
		// ACTION_EDIT action differs.
		intent.setAction(Intent.ACTION_EDIT);
		intent.putExtra("EXTRA_CONTACT_ID", contact.getId());
		startActivity(intent);
	}

	void viewContact(Contact contact) {
		final Intent intent = new Intent(this, ContactInfoActivity.class);
		intent.putExtra("EXTRA_CONTACT_ID", contact.getId());
		startActivity(intent);
	}
	
	final void openRecharge() {
		final Intent intent = new Intent(getApplicationContext(), RechargeActivity.class);
		startActivity(intent);
	}

	private DialpadListener dialpadListener = new DialpadListener(this);
}
