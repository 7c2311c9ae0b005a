/*
 * Backs the list of one contact's numbers on the contact info screen. Numbers ContactUtils
 * recognizes get free call, video and message actions, or a share row while picking for share;
 * other numbers get int call and message rows with on-demand rate checks. The constructor sorts
 * the numbers and reads the activity's modes. getView inflates or reuses a row and caches its
 * views in a ViewHolder, then bindNumber picks the row state and attaches listener objects that
 * call back into this adapter. Rate results come back through storeRate into the shared rates map,
 * and the two request flags decide whether a rebind shows the rate text or the check switcher.
 */
package com.selmevo.mobile.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.balance.BalanceService;
import com.selmevo.mobile.features.balance.CurrencyFormat;
import com.selmevo.mobile.features.c.CheckRateSource;
import com.selmevo.mobile.features.c.RateInfo;
import com.selmevo.mobile.messages.BaseMessagesActivity;
import com.selmevo.mobile.messages.MessagesActivity;
import com.selmevo.mobile.settings.AccountSettings;
import com.selmevo.mobile.sip.ContactUtils;
import com.selmevo.mobile.sip.SipServersManager;
import com.selmevo.mobile.util.IntentHelper;
import com.voipswitch.contacts.ContactNumber;
import com.voipswitch.sip.PresenceInfo;
import com.voipswitch.sip.PresenceService;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;
import com.voipswitch.util.Uri;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class ContactInfoAdapter extends BaseAdapter {

	/**
	 * Sorted in place by the constructor, so the caller's list is reordered too.
	 */
	private List contacts;
	private LayoutInflater inflater;
	Context context;
	private CheckRateSource rateService;
	/**
	 * Created while the adapter is constructed, so it delivers to that thread's Looper; it is used
	 * only to defer showShareOnly.
	 */
	protected Handler handler = new AdapterHandler(this);
	private BalanceService balanceService;
	/**
	 * Maps a number without the "int" prefix to its RateInfo. Each number has one entry, and both
	 * the call rate and the SMS rate are read from it.
	 */
	public HashMap rates = new HashMap<String, RateInfo>();
	/**
	 * After one call rate tap, every row whose number has a stored rate shows the call rate text
	 * until resetRequests clears the flag.
	 */
	boolean callRateRequested = false;
	boolean smsRateRequested = false;
	/**
	 * True while the activity picks a transfer target; free call, video and int call taps then
	 * return a URI as the result instead of starting an action.
	 */
	boolean voipMode = false;
	private static final DecimalFormat priceFormat = new DecimalFormat("0.00");
	private ContactInfoActivity activity;
	/**
	 * When the activity is picking a number, getView hides both message rows on every bind.
	 */
	private boolean hideExtraRows = false;
	private boolean smsEnabled = true;

    static final int MESSAGE_SHARE_ONLY = 1;


	public ContactInfoAdapter(Context context, List contacts) {
		this.contacts = contacts;
		sortContacts(this.contacts);
		this.inflater = LayoutInflater.from(context);
		rateService = VippieApplication.getFeatures().getCheckRateSource();
		this.context = context;
		// The context must be a ContactInfoActivity, or this cast throws ClassCastException.
		activity = (ContactInfoActivity) this.context;
		voipMode = activity.isPickingForTransfer();
		hideExtraRows = activity.isPickingNumber();
		smsEnabled = activity.hasPanel(128);
		balanceService = VippieApplication.getFeatures().getBalanceService();
	}

	/**
	 * Clears both flags, so the next bind shows the check switchers again even for numbers already
	 * in rates.
	 */
	public void resetRequests() {
		callRateRequested = false;
		smsRateRequested = false;
	}

	/**
	 * PresenceComparator puts recognized numbers first. Collections.sort is stable, so numbers
	 * inside each group keep their order.
	 */
	private void sortContacts(List contacts2) {
		Collections.sort(contacts2, new PresenceComparator());
	}

	/**
	 * Returns a fresh copy without entries of type 1 and leaves contacts unchanged. The x-- makes
	 * sure the element shifted into slot x is checked too. For example, types [1, 1, 3] remove
	 * index 0 twice and keep only 3.
	 */
	public List getFilteredContacts() {
		ArrayList<ContactNumber> numbers = new ArrayList<ContactNumber>();
		numbers.addAll(contacts);
		for (int x = 0; x < numbers.size(); x++) {
			if (((ContactNumber) numbers.get(x)).getType() == 1) {
				numbers.remove(x);
				x--;
			}
		}
		return numbers;
	}

	/**
	 * Count and item both rebuild the filtered list, so positions always match the current
	 * contacts.
	 */
	@Override
	public int getCount() {
		return getFilteredContacts().size();
	}

	@Override
	public Object getItem(int position) {
		return getFilteredContacts().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactNumber number = (ContactNumber) getItem(position);
		ViewHolder holder;
		// A new row looks its views up once and keeps them in the tag, while a recycled row only
		// rebinds. Because of this, every bind step must set each visibility and listener
		// explicitly.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.contact_info_number_row_new, null);
			convertView.setFocusable(true);
			holder = new ViewHolder(this);
			bindViews(convertView, holder);
			bindNumber(holder, number, convertView);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
			bindNumber(holder, number, convertView);
		}

		// This runs after binding so that it overrides the visibility that bindNumber set for the
		// message rows.
		if (hideExtraRows) {
			hideSmsRows(holder);
		}

		return convertView;

	}

	private void bindViews(View rowView, ViewHolder holder) {
		holder.numberType = (TextView) rowView.findViewById(R.id.contacts_info_numbers_type);
		holder.number = (TextView) rowView.findViewById(R.id.contacts_info_numbers_number);
		holder.freeCallButton = (ImageButton) rowView.findViewById(R.id.vippie_freecall);
		holder.freeVideoButton = (ImageButton) rowView.findViewById(R.id.vippie_freevid);
		holder.freeSmsButton = (ImageButton) rowView.findViewById(R.id.vippie_freesms);
		holder.platformIcon = (ImageView) rowView.findViewById(R.id.contact_info_platform);
		holder.shareImage = (ImageView) rowView.findViewById(R.id.vippie_share_image);
		holder.shareRow = (LinearLayout) rowView.findViewById(R.id.vippie_share_row);
		holder.freeCallRow = (LinearLayout) rowView.findViewById(R.id.vippie_freecall_row);
		holder.freeSmsRow = (LinearLayout) rowView.findViewById(R.id.vippie_freesms_row);

		holder.callRateSwitcher = (ViewSwitcher) rowView.findViewById(R.id.call_checkrate_check);
		holder.smsRateSwitcher = (ViewSwitcher) rowView.findViewById(R.id.sms_checkrate_check);
		holder.callRate = (TextView) rowView.findViewById(R.id.call_rate);
		holder.smsRate = (TextView) rowView.findViewById(R.id.sms_rate);

		holder.intCallButton = (ImageButton) rowView.findViewById(R.id.contact_int_call);
		holder.intCallRow = (LinearLayout) rowView.findViewById(R.id.contact_int_call_row);
		holder.intSmsButton = (ImageButton) rowView.findViewById(R.id.contact_int_sms);
		holder.intSmsRow = (LinearLayout) rowView.findViewById(R.id.contact_int_sms_row);
	}

	/**
	 * Chooses one of three row states from the normalized number: the share row for recognized
	 * numbers while picking for share, free VoIP rows for other recognized numbers, and int rows
	 * otherwise. bindRow and bindRates then run for every row.
	 */
	private void bindNumber(final ViewHolder holder, final ContactNumber rowData, View rowView) {
		ContactUtils contactUtils = VippieApplication.getSipManager().getContactUtils();
		String contactNumberStr = ContactUtils.normalizeNumber(rowData.getUri().getUser());
		if (contactUtils.isVippieNumber(contactNumberStr)) {
			if (activity.isPickingForShare()) {
				loadShareImage(holder, rowView, contactNumberStr);
			} else {
				setVisible(false, holder.shareRow);
				showVoipRow(holder, rowData, rowView, contactUtils, contactNumberStr);
			}
		} else {
			showNonVoipRow(holder, rowData, rowView);
			setVisible(false, holder.shareRow);
		}
		bindRow(holder, rowData);
		bindRates(holder, rowData);
	}

	private void loadShareImage(ViewHolder holder, View rowView, String contactNumberStr) {
		// The share-only layout goes through the handler instead of running here. That way it runs
		// after bindRow and bindRates in this pass have shown the rate switchers, and it can hide
		// them again.
		Message msg = handler.obtainMessage(MESSAGE_SHARE_ONLY, holder);
		handler.sendMessage(msg);
		holder.shareImage.setOnClickListener(new ShareClickListener(this, contactNumberStr));
	}

	/**
	 * Opens the messages screen for the number and its login, in picking-for-share mode, and
	 * copies this activity's intent extras onto it. It then finishes the contact screen.
	 */
	public void shareWithMessages(String contactNumberStr) {
		Intent intent = new Intent(activity, MessagesActivity.class);
		ContactUtils contactUtils = ContactUtils.getInstance(context);
		String login = contactUtils.getLogin(contactNumberStr);
		BaseMessagesActivity.putAddressExtra(intent, contactNumberStr);
		BaseMessagesActivity.putLoginExtra(intent, login);
		ContactsActivity.setPickMode(ContactPickMode.PICK_PHONE_NUMBER_FOR_SHARE, intent);
		IntentHelper.copyExtras(activity.getIntent(), intent);

		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Attaches the int call and message listeners and the rate states, then shows the raw URI user
	 * part instead of the normalized form.
	 */
	public void bindRow(ViewHolder holder, ContactNumber rowData) {
		bindIntCall(holder, rowData);
		bindIntSms(holder, rowData);

		bindRateStates(holder, rowData);
		holder.number.setText(rowData.getUri().getUser());

	}

	private void showNonVoipRow(ViewHolder holder, ContactNumber rowData, View rowView) {
		holder.numberType.setText(getPhoneTypeLabel(rowData.getType()));
		logPresence(false, holder, rowData);
		setFreeRowsVisible(holder, false);
		setActionRowsVisible(holder, true);
		rowView.setVisibility(View.VISIBLE);
	}

	private void showVoipRow(final ViewHolder holder, final ContactNumber rowData, View rowView,
			ContactUtils contactUtils, String contactNumberStr) {
		holder.numberType.setText(getPhoneTypeLabel(rowData.getType()));

		// Both states are set because a recycled row may carry the other one.
		if (contactUtils.isVideoDisabled(contactNumberStr)) {
			holder.freeVideoButton.setEnabled(false);
		} else {
			holder.freeVideoButton.setEnabled(true);
		}
		bindFreeListeners(holder, rowData);
		logPresence(true, holder, rowData);
		setFreeRowsVisible(holder, true);
		// This must follow setFreeRowsVisible, which has just shown the message button regardless
		// of smsEnabled.
		setVisible(smsEnabled, holder.freeSmsButton);
		rowView.setVisibility(View.VISIBLE);
	}

	/**
	 * This runs after bindRateStates within bindNumber, so its result is the call switcher state
	 * that stays on the row.
	 */
	private void bindRates(ViewHolder holder, ContactNumber rowData) {
		bindCallRateState(holder, rowData.getNumber());
	}

	private void bindRateStates(ViewHolder holder, ContactNumber rowData) {
		String contactNumberStr = ContactUtils.normalizeNumber(rowData.getUri().getUser());
		bindCallRateState(holder, contactNumberStr);
		bindSmsRateState(holder, contactNumberStr);
	}

	/**
	 * If a request was made and a rate is stored for the number, the switcher is hidden and the
	 * formatted rate is shown. Otherwise the switcher is reset to child 0, shown, and given a
	 * fresh listener, so a rebind before the rate arrives undoes the waiting child set by the tap.
	 */
	private void bindCallRateState(ViewHolder holder, String contactNumberStr) {
		if (callRateRequested && rates.containsKey(contactNumberStr)) {
			holder.callRateSwitcher.setDisplayedChild(0);
			holder.callRateSwitcher.setVisibility(View.GONE);
			holder.callRateSwitcher.invalidate();
			RateInfo info = (RateInfo) rates.get(contactNumberStr);
			holder.callRate.setText(CurrencyFormat.formatWithSymbol(info.rate));
			holder.callRate.setVisibility(View.VISIBLE);
			holder.callRate.invalidate();
		} else {
			holder.callRateSwitcher.setDisplayedChild(0);
			holder.callRateSwitcher.setVisibility(View.VISIBLE);
			holder.callRate.setVisibility(View.GONE);
			holder.callRateSwitcher.setOnClickListener(new CallRateClickListener(this, holder, contactNumberStr));
		}
	}

	/**
	 * Mirrors bindCallRateState, using smsRateRequested and the smsRate field of the same RateInfo
	 * entry.
	 */
	private void bindSmsRateState(ViewHolder holder, String contactNumberStr) {
		if (smsRateRequested && rates.containsKey(contactNumberStr)) {
			holder.smsRateSwitcher.setDisplayedChild(0);
			holder.smsRateSwitcher.setVisibility(View.GONE);
			holder.smsRateSwitcher.invalidate();

			RateInfo info = (RateInfo) rates.get(contactNumberStr);
			holder.smsRate.setText(CurrencyFormat.formatWithSymbol(info.smsRate));
			holder.smsRate.setVisibility(View.VISIBLE);
			holder.smsRate.invalidate();
		} else {
			holder.smsRateSwitcher.setDisplayedChild(0);
			holder.smsRateSwitcher.setVisibility(View.VISIBLE);
			holder.smsRate.setVisibility(View.GONE);
			holder.smsRateSwitcher.invalidate();
			holder.smsRateSwitcher.setOnClickListener(new SmsRateClickListener(this, holder, contactNumberStr));
		}

	}

	/**
	 * Does nothing for null or empty input. Credentials are read from the account settings on each
	 * call. Any exception from the rate service is logged and not rethrown, so the tapped switcher
	 * stays on its waiting child.
	 */
	protected final void sendRateCheck(String checkNumber) {
		if (checkNumber != null && checkNumber.length() != 0) {
			try {
				AccountSettings settings = VippieApplication.getAccountSettings();
				rateService.checkRate(settings.getUsername(), settings.getPassword(), checkNumber);
			} catch (Exception e) {
				Logger.error(e);
			}
			Logger.debug("Checkrae message sent");
		}
	}

	private void setActionRowsVisible(ViewHolder holder, boolean visible) {
		setVisible(visible, holder.intCallRow);
		setVisible(visible, holder.intSmsRow);
		setVisible(visible, holder.intCallButton);
		setVisible(visible, holder.intSmsButton);
		setVisible(visible, holder.callRateSwitcher);
		setVisible(visible, holder.smsRateSwitcher);
	}

	/**
	 * Ends the activity with RESULT_OK and the URI under the "uri" extra, the same key
	 * PhoneNumberPicker reads.
	 */
	void returnResult(Uri uri) {
		Logger.verbose(String.format("Returning uri: %s", uri));
		Intent intent = new Intent();
		intent.putExtra("uri", uri);
		activity.setResult(Activity.RESULT_OK, intent);

		activity.finish();
	}

	/**
	 * Converts the URI to a VoIP URI first and then to a transfer URI, in that order, before
	 * returning it.
	 */
	protected void transferToVoip(SipUri sipUri) {
		SipUri transferUri = VippieApplication.toVoipUri(sipUri);
		transferUri = VippieApplication.toTransferUri(transferUri);

		Logger.debug("ContactInfoActivity: transfer to voip: " + transferUri.toString());
		returnResult(transferUri);

	}

	private void setFreeRowsVisible(ViewHolder holder, boolean visible) {
		setVisible(visible, holder.freeSmsRow);
		setVisible(visible, holder.freeCallRow);
		setVisible(visible, holder.freeSmsButton);
		setVisible(visible, holder.freeCallButton);
		setVisible(visible, holder.freeVideoButton);
	}

	protected void hideSmsRows(ViewHolder holder) {
		setVisible(false, holder.freeSmsRow);
		setVisible(false, holder.intSmsRow);
	}

	/**
	 * Leaves only the share row and image visible. AdapterHandler calls it after the row has been
	 * bound.
	 */
	public void showShareOnly(final ViewHolder holder) {
		setVisible(true, holder.shareRow);
		setVisible(true, holder.shareImage);
		hideSmsRows(holder);

		setFreeRowsVisible(holder, false);
		setActionRowsVisible(holder, false);
		setFreeRowsVisible(holder, false);
	}

	/**
	 * Skips null views. Hidden views use GONE, so they take no layout space.
	 */
	private void setVisible(boolean visible, View smsRow) {
		if (smsRow != null) {
			if (visible)
				smsRow.setVisibility(View.VISIBLE);
			else
				smsRow.setVisibility(View.GONE);
		}
	}

	/**
	 * The button and the row share one call listener, so tapping either starts the same action;
	 * the message button and row likewise share one listener.
	 */
	private void bindFreeListeners(ViewHolder holder, ContactNumber rowData) {
		holder.freeSmsButton.setVisibility(smsEnabled ? View.VISIBLE : View.GONE);

		View.OnClickListener call = createCallClickListener(rowData);
		holder.freeCallButton.setOnClickListener(call);
		holder.freeCallRow.setOnClickListener(call);
		holder.freeVideoButton.setOnClickListener(new VideoCallClickListener(this, rowData));

		View.OnClickListener sms = createSmsClickListener(rowData);
		holder.freeSmsButton.setOnClickListener(sms);
		holder.freeSmsRow.setOnClickListener(sms);
	}

	private View.OnClickListener createSmsClickListener(ContactNumber rowData) {
		return new SmsClickListener(this, rowData);
	}

	private View.OnClickListener createCallClickListener(ContactNumber rowData) {
		return new CallClickListener(this, rowData);
	}

	private void bindIntCall(ViewHolder holder, ContactNumber rowData) {
		View.OnClickListener listener = createGsmTransferListener(rowData);
		holder.intCallButton.setOnClickListener(listener);
		holder.intCallRow.setOnClickListener(listener);
	}

	private void bindIntSms(ViewHolder holder, ContactNumber rowData) {
		View.OnClickListener listener = createGsmCallListener(rowData);
		holder.intSmsButton.setOnClickListener(listener);
		holder.intSmsRow.setOnClickListener(listener);
	}

	private View.OnClickListener createGsmCallListener(ContactNumber rowData) {
		return new GsmCallClickListener(this, rowData);
	}

	private View.OnClickListener createGsmTransferListener(ContactNumber rowData) {
		return new GsmTransferClickListener(this, rowData);
	}

	/**
	 * Maps a number type to a string resource id. Any type not listed, such as 6 or -1, gets the
	 * "other" label.
	 */
	private int getPhoneTypeLabel(int type) {
		int resId = R.string.phone_type_other;
		switch (type) {
		case 2:
			resId = R.string.phone_type_home;
			break;
		case 3:
			resId = R.string.phone_type_mobile;
			break;
		case 4:
			resId = R.string.phone_type_work;
			break;
		case 1:
			resId = R.string.phone_type_sip_uri;
			break;
		case 5:
			resId = R.string.phone_type_xmpp;
			break;
		default:
			resId = R.string.phone_type_other;

		}
		return resId;
	}

	/**
	 * Runs only for recognized numbers. It resolves the number's login, builds a URI on the server
	 * chosen for that login, and logs the presence status text. It changes no view.
	 */
	private void logPresence(boolean isUriVippie, ViewHolder holder, ContactNumber rowData) {
		if (isUriVippie) {
			PresenceService pS = VippieApplication.getSipManager().getPresenceService();
			ContactUtils cS = VippieApplication.getSipManager().getContactUtils();
			String extracted = rowData.getUri().getUser();

			if (extracted != null) {
				extracted = ContactUtils.normalizeNumber(extracted);
				extracted = cS.getLogin(extracted);
				SipUri sipUri = SipUri.create(extracted, SipServersManager.getServerForNumber(extracted), "", "");
				if (sipUri != null) {
					PresenceInfo presence = pS.getPresence(sipUri);
					presence.getStatus();
					Logger.debug("ContactInfoActivity: sipuri: " + sipUri.toString() + "presence status: " + presence.getStatusText());
				}
			}
		}
	}

	/**
	 * Ignores null. replaceFirst removes only the first "int", so "int4812345" is stored under
	 * "4812345", which is the key the rate binders look up.
	 */
	public void storeRate(RateInfo info) {
		if (info != null) {
			// rates are keyed by the number without the "int" prefix
			String trimedprefix = info.prefix.replaceFirst("int", "");
			rates.put(trimedprefix, info);
		}
	}

}
