/*
 * Login page that accepts either an id with a password or a phone number. When the account is
 * already registered, onCreateView opens the dialer and finishes the activity instead. Otherwise
 * it binds the views and creates a RegistrationClient for id logins and a RegistrationHandler for
 * number logins. It then prefills from the intent and lets LoginStateController show the fields
 * that fit the typed text. A digits-only id counts as a phone number, and performLogin picks the
 * handler from that. On resume, a deep link with a "code" parameter starts a background
 * activation.
 */
package com.selmevo.mobile.registration.id;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.selmevo.mobile.DialerTabsActivity;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.registration.BaseRegistrationFragment;
import com.selmevo.mobile.registration.RegistrationDialogs;
import com.selmevo.mobile.registration.SavedPhoneNumber;
import com.selmevo.mobile.registration.handler.ConnectionListener;
import com.selmevo.mobile.registration.handler.RegistrationHandler;
import com.selmevo.mobile.registration.handler.RegistrationNumberFragment;
import com.selmevo.mobile.util.StringUtils;
import com.selmevo.mobile.widget.DefocusableEditText;

public class LoginFragment extends BaseRegistrationFragment implements View.OnClickListener {
	DefocusableEditText userIdField;
	DefocusableEditText passwordField;
	LinearLayout passwordButton;
	private RegistrationClient registrationHandler;
	private TextView passwordLostLink;
	LinearLayout passwordLostContainer;
	private TextView modeText;
	private ImageView idHelpButton;
	private ImageView passHelpButton;
	TableRow passwordRow;
	TextView countryCodeText;
	/**
	 * State 1 is used for an empty or numeric id, 2 for any other id, and 3 means a submission is
	 * under way; see updateLoginState and isSubmitting.
	 */
	LoginStateController stateMachine = new LoginStateController(this);
	private RegistrationHandler registrationManager;

	@Override
	protected int getLayoutId() {
		return R.layout.registration_activity_id_login;
	}

	@Override
	protected void setupCountryAdapter() {
		countryAdapter = new LoginCountryAdapter(activity);
		countrySpinner.setAdapter(countryAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// With an account already registered, the dialer opens and none of the views or handlers
		// below are set up.
		if (VippieApplication.getSettings().isRegistered()) {
			startActivity(new Intent(activity, DialerTabsActivity.class));
			activity.finish();
		} else {
			bindViews(v);
			initRegistrationHandler();
			initRegistrationManager();
			// Prefill runs before markReady and updateLoginState, so the state chosen reflects any
			// id the intent supplied.
			prefillFromIntent(activity.getIntent());
			stateMachine.markReady();
			updateLoginState();
		}
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only an unregistered user has the intent's data checked for an activation code.
		if (!VippieApplication.getSettings().isRegistered()) {
			handleDeepLink(activity.getIntent());
		}
	}

	private void handleDeepLink(Intent intent) {
		Uri data = intent.getData();
		// An intent without data, as from a plain launch, is ignored; a link that lacks the code
		// parameter passes null on.
		if (data != null) {
			loginWithCode(data.getQueryParameter("code"));
		}
	}

	/**
	 * Logs the user in with the activation code. Executed in separate thread.
	 */
	private void loginWithCode(String activationCode) {
		new ActivationThread(this, activationCode).start();
	}

	final void onSearchResult(String userName) {
		helper.post(new ActivationResponseToast(this, userName), "handleSearchResponse");
	}

	private void bindViews(View v) {
		modeText = (TextView) v.findViewById(R.id.registration_mode);
		userIdField = (DefocusableEditText) v.findViewById(R.id.registration_user_login);
		passwordField = (DefocusableEditText) v.findViewById(R.id.registration_vippie_pass_value);
		passwordButton = (LinearLayout) v.findViewById(R.id.registration_vippie_pass_button);
		passwordButton.setOnClickListener(new LoginClickListener(this));
		userIdField.setOnFocusChangeListener(new LoginFocusListener(this));
		userIdField.setOnEditorActionListener(new LoginEditorActionListener(this));
		passwordField.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
		addUsernameWatcher();
		modeText.setText(Html.fromHtml(String.format(activity.getString(R.string.registration_have_id), activity.getString(R.string.app_name))));
		userIdField.setHint(String.format(activity.getString(R.string.registration_vippie_id_your), activity.getString(R.string.app_name)));
		passwordLostContainer = (LinearLayout) v.findViewById(R.id.registration_password_lost_container);
		passwordLostLink = (TextView) v.findViewById(R.id.registration_login_password_lost);
		passwordLostLink.setOnClickListener(new PasswordLostClickListener(this));
		termsLayout.setVisibility(View.GONE);
		bindPasswordEditorAction();
		idHelpButton = (ImageView) v.findViewById(R.id.login_help_id);
		passHelpButton = (ImageView) v.findViewById(R.id.login_help_pass);
		idHelpButton.setOnClickListener(this);
		passHelpButton.setOnClickListener(this);
		passwordRow = (TableRow) v.findViewById(R.id.login_password);
		countryCodeText = (TextView) v.findViewById(R.id.registration_country_code_value);
	}

	protected boolean validateFields() {
		boolean validName = this.validateUsername();
		// A phone number needs no password, so an empty password fails validation only for a
		// non-numeric id. Both checks run before they are combined, so both fields can show their
		// errors at once.
		boolean validPassword = this.validatePassword() || this.isPhoneNumber();
		return validPassword && validName;
	}

	final boolean validatePassword() {
		boolean validPassword = true;
		if (StringUtils.isEmpty(this.passwordField.getText().toString())) {
			this.passwordField.setError(this.getString(R.string.registration_cant_leave));
			validPassword = false;
		}
		return validPassword;
	}

	final boolean validateUsername() {
		boolean validUsername = true;
		if (!this.isUsernameValid()) {
			this.userIdField.setError(this.getString(R.string.registration_username_incorect));
			validUsername = false;
		}
		return validUsername;
	}

	private boolean isUsernameValid() {
		// Passes when Validator accepts the id, or when the id counts as a phone number under
		// isPhoneNumber.
		return SignUpFragment.usernameCheckResult(this.userIdField.getText().toString()) == R.string.set_username_msg_username_correct || this.isPhoneNumber();
	}

	private void addUsernameWatcher() {
		this.userIdField.addTextChangedListener(new LoginTextWatcher(this));
	}

	final void updateLoginState() {
		String id = this.getUserIdText();
		// Example: while not submitting, id "48600" is numeric, so the extras show and the state
		// becomes 1; id "user.one" gives state 2 with the extras hidden, and an empty id gives
		// state 1 with them hidden. While submitting, only clearing the id resets the state to 1.
		if (!this.isSubmitting()) {
			if (this.isPhoneNumber() || StringUtils.isEmpty(id)) {
				this.stateMachine.setExtraVisible(!StringUtils.isEmpty(id));
				this.stateMachine.setState(1);
			} else {
				this.stateMachine.setExtraVisible(false);
				this.stateMachine.setState(2);
			}
		} else if (StringUtils.isEmpty(id)) {
			this.stateMachine.setExtraVisible(false);
			this.stateMachine.setState(1);
		}
	}

	private boolean isSubmitting() {
		return this.stateMachine.getState() == 3;
	}

	final void performLogin(String userName, String password) {
		String countryCode = getSelectedCountryCode();
		// Example: a numeric id while not submitting goes to the number handler as a normalised
		// number plus its country code. An id with letters, or any id once the state is 3, is
		// authorised with the password instead.
		if (this.isPhoneNumber() && !this.isSubmitting()) {
			String number = RegistrationNumberFragment.normalizeNumber(userName, countryCode);
			this.registrationManager.login(number, countryCode);
		} else {
			if (this.isPhoneNumber()) {
				// Normalised as the first step sends it: "44" and "07700 123" give "447700123".
				userName = countryCode + RegistrationNumberFragment.normalizeNumber(userName, countryCode);
			}
			this.registrationHandler.authorizeAsync(userName, password, countryCode);
		}
	}

	private void bindPasswordEditorAction() {
		this.passwordField.setOnEditorActionListener(new LoginEditorListener(this));
	}

	final boolean isPhoneNumber() {
		String userId = this.sanitizeUserId(this.getUserIdText());
		// The id is first cut down to letters, digits, dot, asterisk and underscore. Example: "+48
		// 600-100" becomes "48600100" and counts as a number, while "a.b1" does not; an empty id
		// fails \d+ and so is not a number.
		return userId.matches("\\d+");
	}

	private String sanitizeUserId(String userId) {
		return userId.replaceAll("[^a-zA-Z0-9.*_]", "");
	}

	final void selectCountryForPrefix() {
		SavedPhoneNumber savedNumber = this.checkNumberCountry(this.getUserIdText());
		// When checkNumberCountry gives null, the spinner keeps its current selection.
		if (savedNumber != null) {
			this.countrySpinner.setSelection(this.findCountryIndex(savedNumber.getCountry()), true);
		}
	}

	private String getUserIdText() {
		return this.userIdField.getText().toString();
	}

	public void prefillFromIntent(Intent intent) {
		String userId = intent.getStringExtra("user_id");
		String password = intent.getStringExtra("user_password");
		// A spinner position from the intent wins over the SIM country;
		// SignUpFragment.launchRegistration passes it as country_position when it reopens the
		// registration screen.
		if (intent.hasExtra("country_position")) {
			int position = intent.getIntExtra("country_position", 0);
			this.countrySpinner.setSelection(position);
		} else {
			this.detectSimCountry();
		}
		// Empty or missing extras leave the fields as they are, so a prefill from onNewIntent
		// keeps text the user already typed.
		if (!StringUtils.isEmpty(userId)) {
			this.userIdField.setText(userId);
		}
		if (!StringUtils.isEmpty(password)) {
			this.passwordField.setText(password);
		}
	}

	private void initRegistrationHandler() {
		LoginCallbacks callbacks = this.createHandlerCallbacks();
		this.registrationHandler = new RegistrationClient(activity, callbacks);
	}

	private LoginCallbacks createHandlerCallbacks() {
		return new LoginEventsHandler(this);
	}

	private void initRegistrationManager() {
		ConnectionListener connectionListener = this.createManagerCallbacks();
		this.registrationManager = new RegistrationHandler(activity, connectionListener);
		this.registrationManager.initialize(this.deviceId);
	}

	private ConnectionListener createManagerCallbacks() {
		return new ConnectionEventsHandler(this);
	}

	@Override
	protected String getExistingAccountMessage() {
		return this.getString(R.string.registration_logged_in);
	}

	@Override
	protected void onCountrySelected(int position, String countryCode) {
		// The null check covers a selection reported before bindViews has run.
		if (this.countryCodeText != null) {
			this.countryCodeText.setText("+" + countryCode);
		}
	}

	@Override
	public void onClick(View view) {
		// Only the two help icons are registered with this listener; any other view id does
		// nothing.
		switch (view.getId()) {
			case R.id.login_help_id:
				RegistrationDialogs.createLoginVippieIdHint(this.activity).show();
				break;
			case R.id.login_help_pass:
				RegistrationDialogs.createLoginPasswordHint(this.activity).show();
				break;
		}
	}
}
