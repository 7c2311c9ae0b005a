/*
 * Shows one contact's details: its phone numbers in a swipeable flow, avatar, presence, invite
 * option, action buttons and, when asked, its filtered call log and voicemails. onCreate binds
 * views, reads the intent's panel flags and registers the avatar listener. Each onResume reloads
 * the contact, redraws everything and registers presence, rate and call-log listeners, which
 * onPause removes again. Listener callbacks don't touch views directly but post messages or
 * runnables to infoHandler. Most per-number work (presence, invite, avatar) follows the phone at
 * numbersFlow's current index.
 */
package com.selmevo.mobile.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmevo.mobile.BaseActivity2;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.callslog.CallsLogAdapter;
import com.selmevo.mobile.contacts.add.PhoneBookHandler;
import com.selmevo.mobile.contacts.add.PhoneBookHandlerFactory;
import com.selmevo.mobile.features.avatars.AvatarListener;
import com.selmevo.mobile.features.c.CheckRateListener;
import com.selmevo.mobile.features.c.CheckRateSource;
import com.selmevo.mobile.features.c.RateInfo;
import com.selmevo.mobile.features.tellfriend.TellFriendHelper;
import com.selmevo.mobile.features.voicemail.VoicemailList;
import com.selmevo.mobile.features.voicemail.VoicemailListAdapter;
import com.selmevo.mobile.sip.ContactUtils;
import com.selmevo.mobile.sip.SipEventListener;
import com.selmevo.mobile.sip.SipServersManager;
import com.selmevo.mobile.util.StringUtils;
import com.selmevo.mobile.widget.LinearListView;
import com.selmevo.mobile.widget.viewflow.CircleFlowIndicator;
import com.selmevo.mobile.widget.viewflow.ViewFlow;
import com.voipswitch.calllog.CallLogEntry;
import com.voipswitch.calllog.CallLogListener;
import com.voipswitch.calllog.CallLogManager;
import com.voipswitch.contacts.Contact;
import com.voipswitch.contacts.ContactNumber;
import com.voipswitch.sip.PresenceInfo;
import com.voipswitch.sip.PresenceService;
import com.voipswitch.sip.SipPresenceListener;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;

import java.util.ArrayList;

public class ContactInfoActivity extends BaseActivity2 implements View.OnTouchListener, CheckRateListener, SipEventListener, CallLogListener, SipPresenceListener {

	private static final int[] buttonIds = new int[]{
		R.id.btn_left,
		R.id.btn_right};
	/**
	 * Incoming entries left after filtering by callLogIds; null when nothing matched, which hides
	 * the incoming section.
	 */
	CallLogEntry[] incomingCalls;
	CallLogEntry[] outgoingCalls;
	/** Key of the extra holding a number that is not a contact. */
	private static final String EXTRA_NOT_A_CONTACT_NUMBER = "EXTRA_NOT_A_CONTACT_NUMBER";
	/**
	 * Extras read from the starting intent. A missing or negative contact id makes the screen fall
	 * back to a lookup by the call-log display name.
	 */
	public static final String EXTRA_CONTACT_ID = "EXTRA_CONTACT_ID";
	public static final String EXTRA_CALL_LOG_DISPLAYNAME = "extra_call_log_displayname";
	public static final String EXTRA_CALL_LOG_LOGIN = "extra_call_log_login";
	public static final String EXTRA_CALL_LOG_IDS = "extra_call_log_ids";
	public static final String EXTRA_SHOW_CALL_LOG = "extra_show_call_log";
	public static final String EXTRA_SHOW_VOICEMAIL = "extra_show_voicemail";
	private LinearLayout inviteSection;
	private LinearLayout actionsRow;
	private LinearLayout presenceTextSection;
	private TextView statusText;
	/**
	 * Cached favorite state; updateFavoriteButton re-reads it from the contact whenever one is
	 * loaded.
	 */
	private boolean favorite;
	private boolean showCallLog;
	/**
	 * Ids of the call-log entries to keep; read only when showCallLog is set, so it stays null
	 * otherwise.
	 */
	private long[] callLogIds;
	String callLogLogin;
	private String callLogDisplayName;
	private boolean showVoicemail;
	private LinearLayout callLogSection;
	private LinearLayout incomingSection;
	private LinearLayout outgoingSection;
	/**
	 * Kept from openNumberPicker until the picker's result arrives in onActivityResult under
	 * request code 4.
	 */
	private PhoneBookHandler numberPicker;
	/** {@link CheckRateSource} interface for fetching rates for the contact. */
	private CheckRateSource rateHandler;
	private AvatarListener eventListener;
	CallLogManager callLogManager;
	private ImageButton editCallLogButton;
	Context context;
	Contact contact;
	ImageView avatarImage;
	FrameLayout avatarSection;
	ImageView avatarStatusIcon;
	private TextView titleLabel;
	private CircleFlowIndicator flowIndicator;
	private ViewFlow numbersFlow;
	ContactInfoAdapter numbersAdapter;
	private LinearListView incomingCallsList;
	private LinearListView outgoingCallsList;
	CallsLogAdapter incomingAdapter;
	CallsLogAdapter outgoingAdapter;
	private LinearListView voicemailList;
	private ImageButton editButton;
	private ImageButton addButton;
	private ImageButton showButton;
	private ImageButton favoriteButton;
	/**
	 * Together with numbersHidden, decides whether back closes the screen or brings the numbers
	 * flow back.
	 */
	private boolean contactMissing;
	private boolean numbersHidden;
	/**
	 * Bit flags picking which panels show; the default Integer.MAX_VALUE sets every flag bit used
	 * here, so all panels are visible.
	 */
	private int panels = Integer.MAX_VALUE;
	boolean busy = false;
	private ImageButton inviteButton;
	private TextView inviteText;
	protected ContactPickMode pickMode = ContactPickMode.NORMAL;
	/**
	 * Receives every UI update posted from listener callbacks, so views are changed on the thread
	 * that owns this handler.
	 */
	final Handler infoHandler = new ContactInfoHandler(this);
	/**
	 * Passed to the contacts manager when loading avatars and released in onDestroy.
	 */
	private final ContactAvatarCallback avatarCallback = new ContactAvatarCallback(this);

	/**
	 * Stores panel flags under the "panels" key that readPanels reads; an intent without it shows
	 * every panel.
	 */
	public static void putPanelsExtra(Intent data, int panelFlags) {
		data.putExtra("panels", panelFlags);
	}

	private void readPanels(Intent intent) {
		panels = intent.getIntExtra("panels", Integer.MAX_VALUE);
	}

	/**
	 * The avatar listener is added here and removed in onDestroy, while presence, rate and
	 * call-log listeners follow onResume and onPause.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android refuses the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutResId());
		pickMode = ContactPickMode.fromIntent(getIntent());
		context = this;
		// bindViews also reads the call-log and voicemail extras, so it must run before anything
		// that checks showCallLog.
		bindViews();
		readPanels(getIntent());
		// Needs both the bound views and the panels read on the line before.
		applyPanelVisibility();
		registerEventListener();
	}

	protected int getLayoutResId() {
		return R.layout.contact_info;
	}

	public boolean isPickingForTransfer() {
		return pickMode == ContactPickMode.PICK_PHONE_NUMBER_FOR_TRANSFER;
	}

	/** Shortcut to check whether this activity picks numbers to share. */
	public boolean isPickingForShare() {
		return pickMode == ContactPickMode.PICK_PHONE_NUMBER_FOR_SHARE;
	}

	/** Shortcut for checking if we're picking a phone number for something. */
	public boolean isPickingNumber() {
		return (isPickingForTransfer()
				|| pickMode == ContactPickMode.PICK_PHONE_NUMBER_FOR_ADD);
	}

	/**
	 * The contact is reloaded on every resume, so edits made in other screens show up when the
	 * user returns.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadContact();
		refreshContactInfo();
		// Opened to edit (dialer's "Edit"): go on to the editor, once.
		if (Intent.ACTION_EDIT.equals(getIntent().getAction())) {
			// Clearing the action keeps the editor from opening again when the user comes back
			// from it.
			getIntent().setAction(null);
			openEditor();
		}
		// Any failure while registering for presence or loading call logs or voicemails closes the
		// screen.
		try {
			VippieApplication.getSipManager().getPresenceService().addListener(this);
			if (showCallLog) {
				loadCallLogs();
				callLogSection.setVisibility(View.VISIBLE);
			} else {
				callLogSection.setVisibility(View.GONE);
			}
			if (showVoicemail) {
				loadVoicemails();
			}
		} catch (Exception ex) {
			Logger.warn("Contact info activity: problem loading sth", ex);
			finish();
		}
	}

	/**
	 * Undoes the registrations made during resume; the call-log listener was added only when
	 * showCallLog is set.
	 */
	@Override
	protected void onPause() {
		if (rateHandler != null) {
			rateHandler.removeListener(this);
		}
		if (eventListener != null) {
			VippieApplication.getInstance().getAvatarManager().removeListener(eventListener);
		}
		VippieApplication.getSipManager().getPresenceService().removeListener(this);
		if (numbersAdapter != null) {
			numbersAdapter.resetRequests();
		}
		if (showCallLog) {
			callLogManager.removeListener(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterEventListener();
		avatarCallback.release();
		super.onDestroy();
	}

	/**
	 * With RESULT_OK, request 0 takes the manager's last contact, request 4 hands the data to the
	 * number picker, and any other code just reloads. A failed request 0 closes the screen; other
	 * failed results are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 0:
					contact = VippieApplication.getContactsManager().getLastContact();
					break;
				case 4:
					// result of the number picker
					if (numberPicker != null) {
						numberPicker.handlePickResult(this, resultCode, data);
					}
					break;
				default:
					break;
			}
			loadContact();
			refreshContactInfo();
		} else if (requestCode == 0) {
			finish();
		}
	}

	/**
	 * The call key is swallowed with no action and back goes to handleBack; returning true for
	 * both stops the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_CALL:
				break;
			case KeyEvent.KEYCODE_BACK:
				handleBack();
				break;
			default:
				return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Flips the contact's favorite flag and asks the repository for its id with the new state.
	 * Only when that id is positive are the button redrawn and the contact saved through the
	 * contacts manager.
	 */
	final void toggleFavorite() {
		if (contact != null) {
			boolean wasFavorite = contact.isFavorite();
			favorite = !wasFavorite;
			contact.setFavorite(favorite);
			long id = ContactsRepository.getInstance().getContactId(contact, favorite);
			if (id > 0) {
				updateFavoriteButton(favoriteButton);
				VippieApplication.getContactsManager().updateContact(contact);
				Logger.debug("ContactInfoActivity :" + contact.getDisplayName() + ", favorite state: " + contact.isFavorite());
			}
		}
	}

	/**
	 * true picks the favorite icon, false the add-to-favorites icon.
	 */
	private int getFavoriteIconRes(boolean wasFavorite) {
		return wasFavorite ? R.drawable.contacts_actions_fav : R.drawable.contacts_actions_add_to_fav;
	}

	/**
	 * With no contact loaded, the last cached favorite value decides the icon.
	 */
	private void updateFavoriteButton(ImageButton favImageButton) {
		if (contact != null) {
			favorite = contact.isFavorite();
		}
		favImageButton.setImageResource(getFavoriteIconRes(favorite));
	}

	/**
	 * A missing contact or one with id -1 has nothing to edit. The editor starts under request
	 * code 3, which onActivityResult treats as a plain reload.
	 */
	final void openEditor() {
		if (contact == null || contact.getId() == -1) {
			return;
		}

		Intent intent = VippieApplication.getContactsManager().getEditIntent(contact);
		try {
			// If no activity can take the edit intent, a short toast is shown instead of crashing.
			startActivityForResult(intent, 3);
		} catch (Exception exc) {
			Toast.makeText(this, getString(R.string.no_activity), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Opens a fresh copy of this screen with only the contact id, so every panel shows there.
	 */
	protected void openContact(Contact selectedContact) {
		Intent i = new Intent(this, ContactInfoActivity.class);
		i.putExtra(EXTRA_CONTACT_ID, selectedContact.getId());
		startActivity(i);
	}

	/**
	 * Besides finding views, reads the call-log and voicemail extras; the call-log login, name and
	 * ids stay null unless EXTRA_SHOW_CALL_LOG is true.
	 */
	private void bindViews() {
		// read contact call log's components
		showCallLog = getIntent().getBooleanExtra(EXTRA_SHOW_CALL_LOG, false);
		if (showCallLog) {
			callLogIds = getIntent().getLongArrayExtra(EXTRA_CALL_LOG_IDS);
			callLogLogin = getIntent().getStringExtra(EXTRA_CALL_LOG_LOGIN);
			callLogDisplayName = getIntent().getStringExtra(EXTRA_CALL_LOG_DISPLAYNAME);
		}
		showVoicemail = getIntent().getBooleanExtra(EXTRA_SHOW_VOICEMAIL, false);
		avatarImage = (ImageView) findViewById(R.id.avatar_image);
		avatarSection = (FrameLayout) findViewById(R.id.contact_info_avatar_section);
		avatarStatusIcon = (ImageView) findViewById(R.id.avatar_status_icon);
		titleLabel = (TextView) findViewById(R.id.title_label);
		flowIndicator = (CircleFlowIndicator) findViewById(R.id.contact_viewflowindic);
		numbersFlow = (ViewFlow) findViewById(R.id.contact_numbers_list);
		inviteButton = (ImageButton) findViewById(R.id.contact_info_invite_btn);
		inviteText = (TextView) findViewById(R.id.contact_info_invite_text);
		inviteSection = (LinearLayout) findViewById(R.id.contact_info_invite_section);
		actionsRow = (LinearLayout) findViewById(R.id.actions_row);
		// The invite text is a format string filled with the app's name.
		String text = String.format(getString(R.string.contact_invite_to_vippie), getString(R.string.app_name));
		inviteText.setText(text);
		presenceTextSection = (LinearLayout) findViewById(R.id.contact_info_presence_text_section);
		statusText = (TextView) findViewById(R.id.contact_info_status);
		incomingCallsList = (LinearListView) findViewById(R.id.contact_callog_incoming);
		outgoingCallsList = (LinearListView) findViewById(R.id.contact_callog_outgoing);
		voicemailList = (LinearListView) findViewById(R.id.contact_voicemail);
		callLogSection = (LinearLayout) findViewById(R.id.contacts_call_log_section);
		incomingSection = (LinearLayout) findViewById(R.id.contacts_call_log_section_incoming);
		outgoingSection = (LinearLayout) findViewById(R.id.contacts_call_log_section_outgoing);
		editButton = (ImageButton) findViewById(R.id.contact_edit);
		editCallLogButton = (ImageButton) findViewById(R.id.edit_calllog);
		addButton = (ImageButton) findViewById(R.id.contact_add);
		showButton = (ImageButton) findViewById(R.id.contact_show);
		favoriteButton = (ImageButton) findViewById(R.id.contact_favorite);
	}

	/**
	 * Each flag bit set in panels shows its view and a clear bit hides it. For example, panels =
	 * 36 (32 | 4) shows the native numbers and incoming call-log panels and hides the other four.
	 * Views absent from the layout are skipped.
	 */
	private void applyPanelVisibility() {
		Logger.verbose("ContactInfoActivity setting panels visibility: " + panels);
		// pairs of panel flag and the view it controls
		int[][] panelsVisibility = new int[][]{
			{32, R.id.panel_native_numbers},
			{256, R.id.panel_bottom_bar},
			{64, R.id.panel_voicemail},
			{2, R.id.contact_info_invite_section},
			{4, R.id.contacts_call_log_section_incoming},
			{8, R.id.contacts_call_log_section_outgoing},};
		for (int i = 0; i < panelsVisibility.length; i++) {
			View v = findViewById(panelsVisibility[i][1]);
			if (v != null) {
				v.setVisibility((panels & panelsVisibility[i][0]) != 0 ? View.VISIBLE : View.GONE);
			}
		}
	}

	public boolean hasPanel(int panel) {
		return (panels & panel) != 0;
	}

	/**
	 * The id comes from the extra or, failing that, from a display-name lookup. If that gives no
	 * usable contact, a bare number extra is wrapped into a new Contact.
	 */
	private void loadContact() {
		contactMissing = false;
		long contactId = resolveContactId();
		if (isValidId(contactId)) {
			contact = VippieApplication.getContactsManager().getContact(contactId, true);
		}

		// With neither a usable contact nor a number extra, the method returns early and the field
		// keeps whatever it held before.
		if (contact == null || (contact.getId() < 0)) {
			String number = getIntent().getStringExtra(EXTRA_NOT_A_CONTACT_NUMBER);
			if (number == null) {
				return;
			}
			contact = new Contact(number, number);
		}

		// finish() only schedules closing, so the button setup and rate registration below still
		// run for a contact without numbers.
		if (contact.getNumberCount() == 0) {
			finish();
		}
		setupActionButtons();

		// fetch rate info
		rateHandler = VippieApplication.getFeatures().getCheckRateSource();
		if (rateHandler != null) {
			rateHandler.addListener(this);
		} else {
			Logger.error("Dialpad: problem obtaining checkrateHandler");
		}
	}

	private long getContactIdExtra() {
		return getIntent().getLongExtra(EXTRA_CONTACT_ID, -1);
	}

	/**
	 * A missing display name is looked up as the empty string.
	 */
	private long getContactIdByDisplayName() {
		String displayName = getIntent().getStringExtra(EXTRA_CALL_LOG_DISPLAYNAME);
		if (displayName == null) {
			displayName = "";
		}
		Contact c = VippieApplication.getContactsManager().getContactByName(displayName, true);
		return c.getId();
	}

	/**
	 * Zero counts as a valid id; only negative values are rejected.
	 */
	private boolean isValidId(long contactId) {
		return contactId >= 0;
	}

	private boolean hasContactId() {
		return isValidId(resolveContactId());
	}

	/**
	 * For example, an id extra of 12 is used as is, while an absent extra gives -1 and switches to
	 * the display-name lookup.
	 */
	private long resolveContactId() {
		long contactId = getContactIdExtra();
		if (contactId < 0) {
			contactId = getContactIdByDisplayName();
		}
		return contactId;
	}

	/**
	 * Outside picking modes, a known contact opened from the call log gets only the show button, a
	 * known contact opened otherwise gets edit and favorite, and an unknown one gets the add
	 * button. Share mode is not a picking mode here, so it gets these buttons too.
	 */
	private void setupActionButtons() {
		// show "add to contacts" button for not-a-contact
		if (!isPickingNumber()) {
			if (hasContactId()) {
				addButton.setVisibility(View.GONE);
				if (showCallLog) {
					favoriteButton.setVisibility(View.GONE);
					editButton.setVisibility(View.GONE);
					showButton.setVisibility(View.VISIBLE);
					showButton.setOnClickListener(new ContactActionClickListener(this));
				} else {
					showButton.setVisibility(View.GONE);
					editButton.setVisibility(View.VISIBLE);
					editButton.setOnClickListener(new ContactEditClickListener(this));
					favoriteButton.setVisibility(View.VISIBLE);
					favoriteButton.setOnClickListener(new ContactFavoriteClickListener(this));
				}
			} else {
				editButton.setVisibility(View.GONE);
				showButton.setVisibility(View.GONE);
				addButton.setVisibility(View.VISIBLE);
				addButton.setOnClickListener(new ContactAddClickListener(this));
			}

			// Attached whenever the screen is not picking a number, whichever branch ran above.
			editCallLogButton.setOnClickListener(new ContactEditCallLogClickListener(this));
		}
	}

	/**
	 * Builds a one-number ContactInfo whose number type depends on whether the number is a SIP
	 * address, and lets the factory choose the handler. The result comes back under request code
	 * 4. A null number does nothing.
	 */
	final void openNumberPicker(String number) {
		if (number != null) {
			ContactInfo contact = new ContactInfo();
			ContactInfo.addNumber(contact, number, (ContactUtils.isSipAddress(number) ? 6 : 3));
			numberPicker = PhoneBookHandlerFactory.chooseHandler(contact);
			numberPicker.showAddOptions(this, 4);
		}
	}

	private void setupViewSwitchListener() {
		numbersFlow.setOnViewSwitchListener(new ContactViewSwitchListener(this));
	}

	private void tellFriend(String number) {
		TellFriendHelper helper = new TellFriendHelper(this);
		helper.sendInvite(number);
	}

	/**
	 * The invite section shows only when the current number is not an app number, the call-log
	 * login is not external, and the current phone reports that it can be invited. With no current
	 * phone, the invite stays hidden.
	 */
	private void updateInviteVisibility() {
		final ContactUtils cu = VippieApplication.getSipManager().getContactUtils();
		String currentNumber = getCurrentNumber();
		String number = ContactUtils.normalizeNumber(currentNumber);
		boolean isVipNumber = cu.isVippieNumber(number) || hasExternalLogin(cu);
		final ContactNumber phoneToInvite = getCurrentPhone();
		final boolean isForTell = (phoneToInvite != null) ? phoneToInvite.canInvite() : false;
		boolean isHideInvite = isVipNumber || !isForTell;
		setInviteVisible(!isHideInvite);
	}

	/**
	 * True when a call-log login exists and does not start with "int"; a null login gives false.
	 */
	private boolean hasExternalLogin(ContactUtils cu) {
		return callLogLogin != null && !callLogLogin.startsWith("int");
	}

	/**
	 * The same listener goes on both the button and the whole section, and it is attached again
	 * each time the section is shown.
	 */
	private void setInviteVisible(boolean visible) {
		if (visible) {
			inviteSection.setVisibility(View.VISIBLE);
			final View.OnClickListener tellFriendListener = createInviteClickListener();
			inviteButton.setOnClickListener(tellFriendListener);
			inviteSection.setOnClickListener(tellFriendListener);
		} else {
			inviteSection.setVisibility(View.GONE);
		}
	}

	private View.OnClickListener createInviteClickListener() {
		return new ContactInviteClickListener(this);
	}

	final void tellCurrentFriend() {
		tellFriend(getCurrentNumber());
	}

	private void postRefreshPresence() {
		infoHandler.sendEmptyMessage(6);
	}

	/**
	 * Hidden text views use INVISIBLE and keep their space, while the status icon uses GONE.
	 */
	private void setPresenceVisible(boolean visible) {
		if (visible) {
			statusText.setVisibility(View.VISIBLE);
			avatarStatusIcon.setVisibility(View.VISIBLE);
			presenceTextSection.setVisibility(View.VISIBLE);
		} else {
			statusText.setVisibility(View.INVISIBLE);
			avatarStatusIcon.setVisibility(View.GONE);
			presenceTextSection.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Updates only the status text from the presence service, whereas refreshSipPresence also
	 * posts the icon and status.
	 */
	final void refreshPresence() {
		updatePresenceStatus(ContactUtils.normalizeNumber(getCurrentNumber()));
	}

	/**
	 * Returns the number of the currently displayed phone.
	 */
	final String getCurrentNumber() {
		String currentNumber = "";
		// Requires contact to be set; an index past the end of its number list gives the empty
		// string.
		if (numbersFlow != null) {
			int currentPhone = numbersFlow.getmCurrentAdapterIndex();
			if (currentPhone < contact.getNumbers().size()) {
				ContactNumber phone = (ContactNumber) contact.getNumbers().get(currentPhone);
				currentNumber = phone.getNumber();
			}
		}
		return currentNumber;
	}

	/**
	 * Same lookup as getCurrentNumber, but returns the ContactNumber itself, or null when there is
	 * no flow or the index is out of range.
	 */
	private ContactNumber getCurrentPhone() {
		ContactNumber phone = null;
		if (numbersFlow != null) {
			int currentPhone = numbersFlow.getmCurrentAdapterIndex();
			if (currentPhone < contact.getNumbers().size()) {
				phone = (ContactNumber) contact.getNumbers().get(currentPhone);
			}
		}
		return phone;
	}

	/**
	 * Non-app numbers hide the presence views. For app numbers, a SIP URI is built from the login
	 * and the server chosen for it, and the cached presence text is shown.
	 */
	private void updatePresenceStatus(String number) {
		if (number != null) {
			PresenceService ps = VippieApplication.getSipManager().getPresenceService();
			ContactUtils cu = VippieApplication.getSipManager().getContactUtils();
			if (cu.isVippieNumber(number)) {
				setPresenceVisible(true);
				String login = cu.getLogin(number);
				SipUri uri = SipUri.create(login, SipServersManager.getServerForNumber(login), "", "");
				if (uri != null) {
					PresenceInfo pi = ps.getPresence(uri);
					setStatusText(pi.getStatusText());
				}
			} else {
				setPresenceVisible(false);
			}
		}
	}

	/**
	 * null and "?" are ignored, so the previous status text stays.
	 */
	private void setStatusText(String status) {
		if (status != null && !status.equals("?")) {
			statusText.setText(status);
		}
	}

	final void refreshSipPresence() {
		fetchSipPresence(ContactUtils.normalizeNumber(getCurrentNumber()));
	}

	/**
	 * Posts two messages to infoHandler: 4 with the presence icon resource in arg1, and 5 with the
	 * status in arg1.
	 */
	private void fetchSipPresence(String number) {
		if (number == null) {
			return;
		}
		PresenceService ps = VippieApplication.getSipManager().getPresenceService();
		ContactUtils cu = VippieApplication.getSipManager().getContactUtils();
		if (cu.isVippieNumber(number)) {
			setPresenceVisible(true);
			Logger.verbose("ContactInfoActivity: setSipPresence of " + number);
			String login = cu.getLogin(number);
			SipUri uri = SipUri.create(login, SipServersManager.getServerForNumber(login), "", "");
			if (uri != null) {
				PresenceInfo pi = ps.getPresence(uri);
				Logger.debug("ContactInfoActivity: sipuri: " + uri.toString() + "presence status: " + pi.getStatus());
				Message state = infoHandler.obtainMessage(4, pi.getIconResId(), 0);
				infoHandler.sendMessage(state);
				state = infoHandler.obtainMessage(5, pi.getStatus(), 0);
				infoHandler.sendMessage(state);
			}
		} else {
			setPresenceVisible(false);
		}
	}

	private void postUpdateView() {
		infoHandler.sendEmptyMessage(7);
	}

	private void showNumbersFlow() {
		numbersFlow.setVisibility(View.VISIBLE);
		numbersHidden = false;
	}

	/** Section 0 is the incoming calls section, 1 the outgoing one. */
	private void setSectionVisible(int section, boolean visible) {
		switch (section) {
			case 0:
				if (visible) {
					incomingSection.setVisibility(View.VISIBLE);
				} else {
					incomingSection.setVisibility(View.GONE);
				}
				break;
			case 1:
				if (visible) {
					outgoingSection.setVisibility(View.VISIBLE);
				} else {
					outgoingSection.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * A null array, meaning no entry survived filtering, hides the incoming section.
	 */
	private void updateIncomingSection() {
		if (incomingCalls != null) {
			setSectionVisible(0, true);
		} else {
			setSectionVisible(0, false);
		}
	}

	private void updateOutgoingSection() {
		if (outgoingCalls != null) {
			setSectionVisible(1, true);
		} else {
			setSectionVisible(1, false);
		}
	}

	private void setVoicemailVisible(boolean visible) {
		if (visible) {
			voicemailList.setVisibility(View.VISIBLE);
		} else {
			voicemailList.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the list whenever its view was found in the layout.
	 */
	private void updateVoicemailSection() {
		if (voicemailList != null) {
			setVoicemailVisible(true);
		} else {
			setVoicemailVisible(false);
		}
	}

	final View.OnClickListener createCallClickListener(CallLogEntry cle, CallLogManager clm) {
		return new ContactCallClickListener(this, clm, cle);
	}

	/**
	 * Both lists are rebuilt from callLogManager, which refreshContactInfo set just before this
	 * runs in onResume. Afterwards each section is shown or hidden depending on whether its
	 * filtered array is null.
	 */
	private void loadCallLogs() {
		if (contact != null) {
			Logger.debug("ContactInfoActivity: loading callLog");
			editCallLogButton.setVisibility(View.VISIBLE);
			incomingAdapter = new ContactCallsAdapter(this, this);
			ContactUtils cu = VippieApplication.getSipManager().getContactUtils();
			// The login comes from the intent's call-log extra, not from the contact's numbers.
			String login = callLogLogin;
			Logger.debug("Contact info get logs for: " + login);
			incomingCalls = callLogManager.getIncomingCalls(login);
			if (incomingCalls != null) {
				incomingCalls = filterCallLogs(incomingCalls);
				incomingAdapter.setEntries(incomingCalls);
				incomingCallsList.setAdapter(incomingAdapter);
			}

			// set outgoing adapter
			outgoingAdapter = new ContactHistoryAdapter(this, this);
			outgoingCalls = callLogManager.getOutgoingCalls(login);
			Logger.debug("ContactInfoActivity: fetch outgoing mCallLog for: " + login);
			if (outgoingCalls != null) {
				outgoingCalls = filterCallLogs(outgoingCalls);
				outgoingAdapter.setEntries(outgoingCalls);
				outgoingCallsList.setAdapter(outgoingAdapter);
			}
		}
		updateIncomingSection();
		updateOutgoingSection();
	}

	/** Keeps only the entries whose ids were passed in; null if none is left. */
	private CallLogEntry[] filterCallLogs(CallLogEntry[] mCallLog) {
		// For example, with ids {5, 9} and entries with ids 3, 5 and 9, res gets 5 and 9, and
		// these are copied into a two-element array. An empty input or no match gives null.
		CallLogEntry[] res = new CallLogEntry[callLogIds.length];
		if (mCallLog.length > 0) {
			int j = 0;
			for (int i = 0; i < mCallLog.length; i++) {
				if (isInCallLogIds(mCallLog[i].getId())) {
					res[j] = mCallLog[i];
					j++;
				}
			}
			if (j > 0) {
				CallLogEntry[] ntc = new CallLogEntry[j];
				for (int k = 0; k < j; k++) {
					ntc[k] = res[k];
				}
				return ntc;
			}
		}

		return null;
	}

	/**
	 * Linear scan over callLogIds that compares the unboxed id.
	 */
	private boolean isInCallLogIds(Long logId) {
		boolean res = false;
		for (int i = 0; i < callLogIds.length; i++) {
			if (callLogIds[i] == logId.longValue()) {
				res = true;
				break;
			}
		}
		return res;
	}

	private void loadVoicemails() {
		if (contact != null) {
			Logger.debug("ContactInfoActivity: loading Voicemail");
			// The voicemail login is derived from all of the contact's numbers.
			String login = VippieApplication.getSipManager().getContactUtils().getLoginForNumbers(contact.getNumbers());
			ArrayList voicemails = new ArrayList();
			voicemails = VoicemailList.getVoicemails(login);

			voicemailList.setAdapter(new VoicemailListAdapter(this, R.layout.voicemail_list_row, voicemails, new ContactVoicemailListener(this)));
		}
		updateVoicemailSection();

	}

	/**
	 * Refresh the info of the contact.
	 */
	private void refreshContactInfo() {
		// The numbers flow is set up before the avatar and presence refresh, because both read the
		// current phone from it. initCallLogManager sets callLogManager, which loadCallLogs in
		// onResume uses afterwards.
		if (contact != null) {
			titleLabel.setText(contact.getDisplayName());
			updateActionsRow(showCallLog);
			setupNumbersFlow(showCallLog);
			loadAvatar();
			refreshAll();
			initCallLogManager(showCallLog);
			setupViewSwitchListener();
			updateFavoriteButton(favoriteButton);
		}
	}

	private void initCallLogManager(boolean showCallLog2) {
		callLogManager = VippieApplication.getCallLogManager();
		if (showCallLog2) {
			callLogManager.addListener(this);
		}
	}

	/**
	 * Logins starting with "int" get the message and URI buttons; other logins get chat, audio and
	 * video buttons. The row is hidden unless both login and display name are present.
	 */
	private void updateActionsRow(boolean showCallLog2) {
		if (showCallLog2 && callLogLogin != null && callLogDisplayName != null) {
			actionsRow.setVisibility(View.VISIBLE);
			if (!callLogLogin.startsWith("int")) {
				ImageButton freeSMS = (ImageButton) findViewById(R.id.freesms);
				ImageButton freeCall = (ImageButton) findViewById(R.id.freecall);
				ImageButton freeVid = (ImageButton) findViewById(R.id.freevid);
				bindFreeActionButtons(freeSMS, freeCall, freeVid, callLogLogin, callLogDisplayName);
			} else {
				ImageButton sms = (ImageButton) findViewById(R.id.int_sms);
				ImageButton uri = (ImageButton) findViewById(R.id.int_call);
				bindIntActionButtons(sms, uri, callLogLogin, callLogDisplayName);
			}
		} else {
			actionsRow.setVisibility(View.GONE);
		}
	}

	/**
	 * Both login and display name must be non-empty; otherwise the buttons are left as the layout
	 * defines them.
	 */
	private void bindFreeActionButtons(ImageButton freeSMS, ImageButton freeCall, ImageButton freeVid, String login, String displayName) {
		if (!StringUtils.isEmpty(login) && !StringUtils.isEmpty(displayName)) {
			freeSMS.setOnClickListener(new ContactChatClickListener(this, login, displayName));
			freeSMS.setVisibility(View.VISIBLE);
			freeCall.setOnClickListener(new ContactAudioCallClickListener(this, login, displayName));
			freeCall.setVisibility(View.VISIBLE);
			freeVid.setOnClickListener(new ContactVideoCallClickListener(this, login, displayName));
			freeVid.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only the login has to be non-empty here; the display name is passed on as it is.
	 */
	private void bindIntActionButtons(ImageButton messageButton, ImageButton uriButton, String login, String displayName) {
		if (!StringUtils.isEmpty(login)) {
			messageButton.setOnClickListener(new ContactMessageClickListener(this, login, displayName));
			messageButton.setVisibility(View.VISIBLE);
			uriButton.setOnClickListener(new ContactUriClickListener(this, login, displayName));
			uriButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Set up the view flow for displayed contact numbers.
	 */
	private void setupNumbersFlow(boolean showCallLog2) {
		// The adapter is always created, because onRateInfo stores rates in it. In call-log mode
		// it is not attached and the flow and its indicator are hidden.
		numbersAdapter = new ContactInfoAdapter(this, contact.getNumbers());
		if (!showCallLog2) {
			Logger.error("ContactInfoActivity: contact has " + contact.getNumbers().size());
			numbersFlow.setAdapter(numbersAdapter);
			numbersFlow.setFlowIndicator(flowIndicator);
		} else {
			numbersFlow.setVisibility(View.GONE);
			flowIndicator.setVisibility(View.GONE);
		}
	}

	/**
	 * Order matters: the invite check, then the fetch that posts icon and status, then the
	 * text-only update.
	 */
	final void refreshAll() {
		updateInviteVisibility();
		refreshSipPresence();
		refreshPresence();
	}

	/**
	 * Reloads the avatar only when the login of the currently shown phone equals fileRecipient,
	 * which must not be null.
	 */
	final void refreshAvatarIfMatching(String fileRecipient) {
		ContactUtils cu = ContactUtils.getInstance(context);
		final ContactNumber currentPhone = getCurrentPhone();
		if (currentPhone != null) {
			String login = cu.getLogin(currentPhone.getNumber());
			if (fileRecipient.equals(login)) {
				Logger.debug("ContactInfoActivity: new avatar is matching, loading for login: " + fileRecipient);
				loadAvatar();
			}
		}
	}

	/**
	 * Loads the avatar of the current phone and posts it to be shown.
	 */
	final void loadAvatar() {
		final ContactNumber currentPhone = getCurrentPhone();
		if (currentPhone != null) {
			Logger.verbose("ContactInfoActivity load avatar for phone: " + currentPhone.getNumber());
			// Whatever bitmap is available now is returned and applied later through infoHandler;
			// avatarCallback is handed over along with the request.
			Bitmap avatar = VippieApplication.getContactsManager().getPhoneAvatar(currentPhone, avatarCallback);
			infoHandler.post(new ContactAvatarUpdater(this, avatar));
		}
	}

	final View.OnClickListener createAvatarClickListener() {
		return new ContactAvatarClickListener(this);
	}

	/**
	 * Registers the listener for avatar events.
	 */
	private void registerEventListener() {
		eventListener = new ContactAvatarDownloadListener(this);
		VippieApplication.getInstance().getAvatarManager().addListener(eventListener);
	}

	/**
	 * Unregisters the listener for avatar events.
	 */
	private void unregisterEventListener() {
		VippieApplication.getInstance().getAvatarManager().removeListener(eventListener);
	}

	/**
	 * While the numbers flow is hidden, back re-shows it unless contactMissing is set; in every
	 * other case back closes the screen.
	 */
	private void handleBack() {
		if (numbersHidden) {
			if (contactMissing) {
				finish();
			} else {
				showNumbersFlow();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onMessage(String message) {
	}

	@Override
	public void onRateInfo(RateInfo info) {
		Logger.debug("ContactInfoActivity: rate onChechrate");
		String rate = info.rate;
		// An empty rate is ignored. Otherwise the rate is stored in numbersAdapter, which
		// refreshContactInfo created, and a redraw is posted.
		if (!"".equals(rate)) {
			numbersAdapter.storeRate(info);
			postRateUpdate();
		}
	}

	@Override
	public void onPresenceChanged(SipUri uri, int status, String text) {
		// Fetching posts the icon and status messages first; messages 6 and 7 then refresh the
		// text and the view.
		refreshSipPresence();
		postRefreshPresence();
		postUpdateView();
	}

	@Override
	public void onPresenceCleared() {
	}

	@Override
	public void onAvatarChanged(SipUri uri, String thumbprint) {
	}

	@Override
	public void onReset() {
	}

	private void postRateUpdate() {
		if (infoHandler != null) {
			infoHandler.post(new ContactRateUpdater(this));
		}
	}

	@Override
	public void onCallLogChanged() {
		// Call-log changes may come from another thread, so the refresh is posted to infoHandler.
		infoHandler.post(new ContactsChangedUpdater(this));
	}

	final void refreshAdapters() {
		incomingAdapter.notifyDataSetChanged();
		outgoingAdapter.notifyDataSetChanged();
	}

	/**
	 * Empties both call-log lists and redraws them.
	 */
	final void clearAndRefreshCallLogs() {
		// Only the adapters are emptied; incomingCalls and outgoingCalls keep their arrays.
		incomingAdapter.clear();
		outgoingAdapter.clear();
		refreshAdapters();
	}

	protected void setTitleBackground(int color) {
		titleLabel.setBackgroundColor(color);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch is first given to numbersFlow's intercept logic, whose result is ignored,
		// and then dispatched normally.
		numbersFlow.onInterceptTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouch(View view, MotionEvent me) {
		// Always false, so touches reaching this listener are never consumed.
		boolean result = false;
		return result;
	}
}
