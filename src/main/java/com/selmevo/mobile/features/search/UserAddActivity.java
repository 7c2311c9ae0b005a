/*
 * Screen for finding a user and then adding, calling or inviting them. onCreate binds the views,
 * creates a UserSearcher whose results go to a SearchResultHandler, wires the listeners and shows
 * the first state. Helper classes in this package reach directly into its package-private views
 * and fields, while ViewStateManager decides which sections are visible. Work posted back to the
 * screen goes through the handler field, and contact creation runs through a PhoneBookHandler
 * whose picker result returns in onActivityResult.
 */
package com.selmevo.mobile.features.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selmevo.mobile.BaseActivity2;
import com.selmevo.mobile.R;
import com.selmevo.mobile.contacts.ContactInfo;
import com.selmevo.mobile.contacts.add.PhoneBookHandler;
import com.selmevo.mobile.contacts.add.PhoneBookHandlerFactory;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.contacts.ContactNumber;

public class UserAddActivity extends BaseActivity2 {

	/**
	 * Kept after showAddOptions so that onActivityResult can pass the picker result to the same
	 * handler; it is null until the first contact action.
	 */
	private PhoneBookHandler contactAction;
	LinearLayout foundUserInfo;
	TextView ratesText;
	TextView providerName;
	ImageView providerFlag;

	LinearLayout freeActions;
	LinearLayout paidActions;
	private ImageButton vippieFreeCallButton;
	private ImageButton vippieFreeVideoButton;
	private ImageButton vippieFreeSmsButton;

	private LinearLayout vippieFreeCallRow;
	private LinearLayout vippieFreeSmsRow;

	private ImageButton contactIntCallButton;

	private LinearLayout contactIntCallRow;
	private ImageButton contactIntSmsButton;
	private LinearLayout contactIntSmsRow;

	RelativeLayout addSection;
	private TextView addEmptyText;

	/**
	 * Set to this at the start of onCreate, because bindViews needs it for the adapter and the
	 * hint text.
	 */
	Context context;

	EditText searchField;
	ImageView searchClearButton;
	TextView searchMessage;
	private ListView resultsList;
	ImageButton searchButton;

	private Button createButton;
	private Button inviteButton;

	SearchResultAdapter resultsAdapter;
	UserSearcher userSearcher;
	SearchResultListener searchListener;

	LinearLayout listSection;
	ScrollView foundSection;
	LinearLayout inviteSection;

	/**
	 * Cleared by prepareSearch before each new search.
	 */
	FoundUser foundUser;
	EditText firstNameField;
	EditText lastNameField;
	TextView foundCountry;
	TextView foundUserInfoText;
	ImageView foundFlag;
	ImageView avatarView;
	LinearLayout ratesSection;
	private LinearLayout countryRow;

	String lastQuery;

	/**
	 * Created together with the activity, but it only touches views once showState runs, which
	 * onCreate does last, after bindViews.
	 */
	ViewStateManager viewState = new ViewStateManager(this);
	/**
	 * RateCallback and ViewStateManager.postState post their runnables here.
	 */
	Handler handler = new UserAddHandler(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		// Keeps the keyboard shown on entry and pans the window instead of resizing it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.add_activity);

		// bindViews fills the view fields that the later setup calls and initState dereference, so
		// it must run first.
		bindViews();
		initSearchManager();
		setupButtons();
		setupEditorAction();
		setupSearchField();
		viewState.initState();
	}

	private void setupSearchField() {
		// The clear button starts hidden.
		searchClearButton.setVisibility(View.INVISIBLE);
		searchClearButton.setOnClickListener(new ClearSearchClickListener(this));
		searchField.addTextChangedListener(new SearchTextWatcher(this));
	}

	private void setupEditorAction() {
		searchField.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	private void setupButtons() {
		searchButton.setOnClickListener(new SearchClickListener(this));
		inviteButton.setOnClickListener(new InviteClickListener(this));
		createButton.setOnClickListener(new AddContactClickListener(this));
		resultsList.setOnItemClickListener(new SearchItemClickListener(this));
	}

	/**
	 * Builds a contact from the found details and lets PhoneBookHandlerFactory choose a handler
	 * for it. Request code 1 is the code that onActivityResult routes back to contactAction.
	 */
	final void startContactAction(String firstName, String lastName, String phoneNumber, String email) {
		final ContactInfo details = buildContact(firstName, lastName, phoneNumber, email);
		contactAction = PhoneBookHandlerFactory.chooseHandler(details);
		contactAction.showAddOptions(this, 1);
	}

	//set contact details where available
	private ContactInfo buildContact(String firstName, String lastName, String phoneNumber, String email) {
		ContactInfo contact = new ContactInfo();
		contact.setDisplayName(joinName(firstName, lastName));

		if (!StringUtils.isEmpty(phoneNumber)) {
			// The number is stored with a leading "+" added here, and empty values are left out. A
			// contact with neither a number nor an email has only a display name.
			ContactInfo.addNumber(contact, "+" + phoneNumber, 3);
		}
		if (!StringUtils.isEmpty(email)) {
			ContactInfo.addNumber(contact, email, 6);
		}
		return contact;
	}

	/**
	 * Unlike buildContact, this adds the number as given, with no "+", and sets no display name.
	 */
	void startNumberInvite(String number) {
		ContactInfo contact = new ContactInfo();
		if (!StringUtils.isEmpty(number)) {
			ContactInfo.addNumber(contact, number, 3);
		}

		contactAction = PhoneBookHandlerFactory.chooseHandler(contact);
		contactAction.showAddOptions(this, 1);
	}

	/**
	 * Returns the second argument alone when firstName is empty, otherwise "first second"; for
	 * example ("Ann", "Lee") gives "Ann Lee" and ("", "Lee") gives "Lee".
	 */
	private String joinName(String firstName, String value) {
		if (!StringUtils.isEmpty(firstName)) {
			value = firstName + " " + value;
		}
		return value;
	}

	/**
	 * True whenever joinName gives a non-empty result, so a first name alone or a last name alone
	 * is enough.
	 */
	protected boolean hasDisplayName(String firstName, String lastName) {
		return !StringUtils.isEmpty(joinName(firstName, lastName));
	}

	private void initSearchManager() {
		searchListener = new SearchResultHandler(this);
		userSearcher = new UserSearcher(searchListener);
	}

	private void bindViews() {

		searchField = (EditText) findViewById(R.id.search_text);
		searchClearButton = (ImageView) findViewById(R.id.search_text_clear);

		searchMessage = (TextView) findViewById(R.id.search_msg);

		ratesText = (TextView) findViewById(R.id.rates);
		providerName = (TextView) findViewById(R.id.provider_name);
		providerFlag = (ImageView) findViewById(R.id.provider_flag);

		resultsList = (ListView) findViewById(R.id.search_results_list);
		searchButton = (ImageButton) findViewById(R.id.search_btn);

		inviteButton = (Button) findViewById(R.id.invite_btn);
		// Both the button text here and the hint below insert the app name into a format string
		// resource.
		inviteButton.setText(String.format(getString(R.string.add_invite), getString(R.string.app_name)));

		createButton = (Button) findViewById(R.id.create);

		// Built here because context is already set; the list's empty view is shown whenever the
		// adapter has no rows.
		resultsAdapter = new SearchResultAdapter(context, 1);

		resultsList.setEmptyView(findViewById(R.id.search_empty_view));
		resultsList.setAdapter(resultsAdapter);

		listSection = (LinearLayout) findViewById(R.id.list_section);
		foundSection = (ScrollView) findViewById(R.id.found_section2);
		inviteSection = (LinearLayout) findViewById(R.id.invite_section);
		ratesSection = (LinearLayout) findViewById(R.id.rates_section);
		countryRow = (LinearLayout) findViewById(R.id.country_row);

		foundUserInfo = (LinearLayout) findViewById(R.id.found_user_info);
		firstNameField = (EditText) findViewById(R.id.first_name_val);
		lastNameField = (EditText) findViewById(R.id.last_name_val);
		foundCountry = (TextView) findViewById(R.id.found_country);
		foundFlag = (ImageView) findViewById(R.id.found_flag);

		foundUserInfoText = (TextView) findViewById(R.id.user_info_tv);
		avatarView = (ImageView) findViewById(R.id.user_avatar);

		searchField.setHint(String.format(context.getString(R.string.add_hint), context.getString(R.string.app_name)));

		freeActions = (LinearLayout) findViewById(R.id.add_user_free_actions);
		paidActions = (LinearLayout) findViewById(R.id.add_user_paid_actions);
		vippieFreeCallButton = (ImageButton) findViewById(R.id.vippie_freecall);
		vippieFreeVideoButton = (ImageButton) findViewById(R.id.vippie_freevid);
		vippieFreeSmsButton = (ImageButton) findViewById(R.id.vippie_freesms);

		vippieFreeCallRow = (LinearLayout) findViewById(R.id.vippie_freecall_row);
		vippieFreeSmsRow = (LinearLayout) findViewById(R.id.vippie_freesms_row);

		contactIntCallButton = (ImageButton) findViewById(R.id.contact_int_call);
		contactIntCallRow = (LinearLayout) findViewById(R.id.contact_int_call_row);
		contactIntSmsButton = (ImageButton) findViewById(R.id.contact_int_sms);
		contactIntSmsRow = (LinearLayout) findViewById(R.id.contact_int_sms_row);

		addSection = (RelativeLayout) findViewById(R.id.add_section);
		addEmptyText = (TextView) findViewById(R.id.add_empty_text);

		addEmptyText.setText(getString(R.string.add_find, getString(R.string.app_name)));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Pressing back while a user is shown returns to the not-found list instead of leaving the
		// screen. The change is posted, so getState still reports USER_FOUND until the handler
		// runs it.
		if (viewState.getState() == ViewStateManager.USER_FOUND) {
			viewState.postState(ViewStateManager.USER_NOT_FOUND);
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		super.onActivityResult(requestCode, resultCode, resultData);
		// Only successful results for request code 1 are forwarded, and only if this instance has
		// started a contact action.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1:
					if (contactAction != null) {
						contactAction.handlePickResult(this, resultCode, resultData);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Binds the free call, video and SMS actions to the found user's login. Call and SMS each use
	 * one listener for both the button and its whole row, so either target starts the same action.
	 */
	final void bindVippieActions(String login, String displayName) {
		final View.OnClickListener callAction = vippieCallListener(login, displayName);
		vippieFreeCallButton.setOnClickListener(callAction);
		vippieFreeCallRow.setOnClickListener(callAction);

		vippieFreeVideoButton.setOnClickListener(new VideoCallClickListener(this, login, displayName));

		final View.OnClickListener smsAction = vippieSmsListener(login, displayName);
		vippieFreeSmsButton.setOnClickListener(smsAction);
		vippieFreeSmsRow.setOnClickListener(smsAction);
	}

	private View.OnClickListener vippieSmsListener(String login, String displayName) {
		return new SmsClickListener(this, login, displayName);
	}

	private View.OnClickListener vippieCallListener(String login, String displayName) {
		return new CallClickListener(this, login, displayName);
	}

	/**
	 * The button and its row share one listener here as well, so tapping either starts the same
	 * call.
	 */
	void bindIntCall(ContactNumber number) {
		final View.OnClickListener callAction = intCallListener(number);
		contactIntCallButton.setOnClickListener(callAction);
		contactIntCallRow.setOnClickListener(callAction);
	}

	final void bindIntSms(ContactNumber number) {
		final View.OnClickListener smsAction = intSmsListener(number);
		contactIntSmsButton.setOnClickListener(smsAction);
		contactIntSmsRow.setOnClickListener(smsAction);
	}

	private View.OnClickListener intSmsListener(final ContactNumber number) {
		return new InternationalCallClickListener(this, number);
	}

	private View.OnClickListener intCallListener(ContactNumber number) {
		return new UriCallClickListener(this, number);
	}

	/** Forgets the last found user and clears the screen before a new search. */
	void prepareSearch() {
		foundUser = null;
		viewState.showState(ViewStateManager.RESET_UI);
	}
}
