/*
 * Sign-up page that collects an id, password, confirmation and email, then registers them through
 * a RegistrationClient whose outcomes arrive in VippieIdEventsHandler. RegistrationStepController
 * decides which rows show: it is enabled and set to step 1 when the view is created, enabled again
 * on resume and disabled on pause. The submit button builds a RegistrationFormData and validates
 * it field by field, showing a toast for the first failure, and calls registerAsync only when the
 * form is valid. The host activity must implement ToggleModeListener, which onAttach stores as
 * listener.
 */
package com.selmevo.mobile.registration.id;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.selmevo.mobile.R;
import com.selmevo.mobile.registration.BaseRegistrationFragment;
import com.selmevo.mobile.registration.RegistrationDialogs;
import com.selmevo.mobile.registration.fragment.RegistrationActivity;
import com.selmevo.mobile.registration.fragment.ToggleModeListener;
import com.selmevo.mobile.ui.dialog.RegistrationDialog;
import com.selmevo.mobile.util.EmailValidator;
import com.selmevo.mobile.util.Validator;
import com.selmevo.mobile.widget.DefocusableEditText;

public class SignUpFragment extends BaseRegistrationFragment implements View.OnClickListener {
	TableRow emailRow;
	TextView orText;
	private ImageView idHelpButton;
	private ImageView passwordHelpButton;
	private ImageView confirmHelpButton;
	private ImageView emailHelpButton;
	DefocusableEditText userIdField;
	DefocusableEditText passwordField;
	DefocusableEditText confirmPasswordField;
	DefocusableEditText emailField;
	LinearLayout vippieButton;
	LinearLayout nextButton;
	LinearLayout backButton;
	RegistrationClient registrationHandler;
	private TextView modeText;
	TextView emailText;
	Button useNumberButton;
	ToggleModeListener listener;
	TableRow countryRow;
	TableRow userIdRow;
	TableRow passwordRow;
	TableRow confirmPasswordRow;
	RegistrationStepController stateMachine = new RegistrationStepController(this);

	@Override
	protected int getLayoutId() {
		return R.layout.registration_activity_id_register;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		bindViews(v);
		this.initRegistrationHandler(v);
		stateMachine.enable();
		stateMachine.showStep(1);
		return v;
	}

	@Override
	public void onResume() {
		// Enabling runs before super.onResume, pairing with the disable in onPause, which runs
		// before super.onPause.
		stateMachine.enable();
		refreshState();
		super.onResume();
	}

	@Override
	public void onPause() {
		stateMachine.disable();
		super.onPause();
	}

	private void bindViews(View v) {
		modeText = (TextView) v.findViewById(R.id.registration_mode);
		emailText = (TextView) v.findViewById(R.id.registration_email);
		userIdField = (DefocusableEditText) v.findViewById(R.id.registration_user_login);
		passwordField = (DefocusableEditText) v.findViewById(R.id.registration_vippie_pass_value);
		confirmPasswordField = (DefocusableEditText) v.findViewById(R.id.registration_vippie_pass_value_conf);
		emailField = (DefocusableEditText) v.findViewById(R.id.registration_vippie_email_value);
		vippieButton = (LinearLayout) v.findViewById(R.id.registration_vippie_button);
		vippieButton.setOnClickListener(new SubmitClickListener(this));
		nextButton = (LinearLayout) v.findViewById(R.id.registration_vippie_next);
		nextButton.setOnClickListener(new RegisterClickListener(this));
		backButton = (LinearLayout) v.findViewById(R.id.registration_back_button);
		backButton.setOnClickListener(new ClearFormClickListener(this));
		userIdField.setHint(String.format(activity.getString(R.string.registration_vippie_id_set), activity.getString(R.string.app_name)));
		emailText.setText(String.format(activity.getString(R.string.registration_activation_by_email), activity.getString(R.string.app_name)));
		bindEmailEditorAction();
		bindConfirmEditorAction();
		useNumberButton = (Button) v.findViewById(R.id.registration_use_number);
		useNumberButton.setOnClickListener(new ReloadClickListener(this));
		countryRow = (TableRow) v.findViewById(R.id.registration_country_spiner_row);
		userIdRow = (TableRow) v.findViewById(R.id.registration_user_login_row);
		passwordRow = (TableRow) v.findViewById(R.id.registration_vippie_pass_value_row);
		confirmPasswordRow = (TableRow) v.findViewById(R.id.registration_vippie_pass_value_conf_row);
		emailRow = (TableRow) v.findViewById(R.id.registration_vippie_email_value_row);
		orText = (TextView) v.findViewById(R.id.registration_or);
		idHelpButton = (ImageView) v.findViewById(R.id.registration_help_id);
		passwordHelpButton = (ImageView) v.findViewById(R.id.registration_help_password);
		confirmHelpButton = (ImageView) v.findViewById(R.id.registration_help_pass_conf);
		emailHelpButton = (ImageView) v.findViewById(R.id.registration_help_email);
		idHelpButton.setOnClickListener(this);
		passwordHelpButton.setOnClickListener(this);
		confirmHelpButton.setOnClickListener(this);
		emailHelpButton.setOnClickListener(this);
		bindFocusListeners();
	}

	private void bindFocusListeners() {
		userIdField.setOnFocusChangeListener(new UsernameFocusListener(this));
		passwordField.setOnFocusChangeListener(new PasswordFocusListener(this));
		confirmPasswordField.setOnFocusChangeListener(new PasswordConfirmFocusListener(this));
		emailField.setOnFocusChangeListener(new EmailFocusListener(this));
	}

	/**
	 * Reads the four fields exactly as typed. With validate false, the valid flag keeps
	 * RegistrationFormData's default; with validate true, validateForm runs with toasts on and
	 * setValid stores its outcome.
	 */
	RegistrationFormData buildFormData(boolean validate) {
		String userId = userIdField.getText().toString();
		String password = passwordField.getText().toString();
		String passwordConfirm = confirmPasswordField.getText().toString();
		String email = emailField.getText().toString();
		RegistrationFormData formData = new RegistrationFormData(this, userId, password, passwordConfirm, email);
		if (validate) {
			boolean isValid = this.validateForm(formData, true);
			formData.setValid(isValid);
		}
		return formData;
	}

	private void bindEmailEditorAction() {
		emailField.setOnEditorActionListener(new ConfirmKeyListener(this));
	}

	private void bindConfirmEditorAction() {
		confirmPasswordField.setOnEditorActionListener(new RegistrationKeyListener(this));
	}

	/*
	 * Container Activity must implement this interface
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast makes attaching to a host without ToggleModeListener fail at once, rather
			// than later when the mode is toggled.
			listener = (ToggleModeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement IOnRegistrationBtnListener");
		}
	}

	protected boolean validateForm(RegistrationFormData formData, boolean showErrors) {
		// The && chain stops at the first failing check, so at most one toast appears, in the
		// order username, password, match, email. Example: with a valid username and a password
		// Validator rejects, the password toast shows and the match and email checks never run.
		return validateUsername(formData.username, showErrors) && validatePasswordField(formData.password, showErrors) && validatePasswordMatch(formData.password, formData.passwordConfirm, showErrors) && validateEmail(formData.email, showErrors);
	}

	private void showToast(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}

	boolean validateEmail(String email, boolean showErrors) {
		if (this.isEmailValid(email)) {
			return true;
		} else {
			// With showErrors false, a caller can test a value silently.
			if (showErrors) {
				this.showToast(this.getString(R.string.registration_invalid_email));
			}
		}
		return false;
	}

	final boolean isEmailValid(String email) {
		return EmailValidator.isValid(email);
	}

	boolean validatePasswordField(String password, boolean showErrors) {
		if (Validator.isValidPassword(password)) {
			return true;
		} else {
			if (showErrors) {
				this.showToast(this.getString(R.string.registration_password_bad));
			}
		}
		return false;
	}

	private boolean validatePasswordMatch(String password, String passwordConfirm, boolean showErrors) {
		if (this.passwordsMatch(password, passwordConfirm)) {
			return true;
		} else {
			if (showErrors) {
				this.showToast(this.getString(R.string.registration_password_not_match));
			}
		}
		return false;
	}

	boolean passwordsMatch(String password, String passwordConfirm) {
		// Exact, case-sensitive comparison of the two strings.
		return password.equals(passwordConfirm);
	}

	private boolean validateUsername(String username, boolean alert) {
		// checkUsername returns a string resource id: set_username_msg_username_correct means
		// valid, and any other id is the message to show.
		int result = usernameCheckResult(username);

		if (result == R.string.set_username_msg_username_correct) {
			return true;
		} else {
			if (alert) {
				// The message resource is formatted with the app name filled into its
				// placeholders.
				this.showToast(this.formatAppString(result));
			}
		}
		return false;
	}

	/**
	 * Shared with LoginFragment, which accepts an id by the same resource-id result.
	 */
	public static int usernameCheckResult(String username) {
		return Validator.checkUsername(username);
	}

	protected void launchRegistration(String userName, String password, boolean cancelActivity) {
		// Reopens the registration screen with the id, password and spinner position as extras
		// under the keys LoginFragment.prefillFromIntent reads; cancelActivity true also finishes
		// the current activity.
		Intent intent = new Intent(activity, RegistrationActivity.class);
		intent.putExtra("user_id", userName);
		intent.putExtra("user_password", password);
		intent.putExtra("country_position", countrySpinner.getSelectedItemPosition());
		this.startActivity(intent);
		if (cancelActivity) {
			activity.finish();
		}
	}

	private void initRegistrationHandler(View v) {
		LoginCallbacks callbacks = this.createHandlerCallbacks();
		this.registrationHandler = new RegistrationClient(activity, callbacks);
	}

	private LoginCallbacks createHandlerCallbacks() {
		return new VippieIdEventsHandler(this);
	}

	@Override
	protected String getActivatedAccountMessage() {
		return this.getString(R.string.registration_logged_in);
	}

	protected void showRegistrationDialog(String code, String password) {
		// The confirm callback and the cancel listener are both given the same code and password.
		RegistrationDialog dialog = RegistrationDialogs.createActivationByEmailDialog(activity, new RegistrationDialogCallback(this, code, password));
		dialog.setCancelListener(new CancelRegistrationListener(this, code, password));
		dialog.show();
	}

	@Override
	protected void onCountrySelected(int position, String countryCode) {
	}

	private void refreshState() {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.registration_help_id:
				RegistrationDialogs.createVippieIdHint(this.activity).show();
				break;
			case R.id.registration_help_password:
				RegistrationDialogs.createRegisterPasswordHint(this.activity).show();
				break;
			// The confirmation field shows the same hint as the password field.
			case R.id.registration_help_pass_conf:
				RegistrationDialogs.createRegisterPasswordHint(this.activity).show();
				break;
			case R.id.registration_help_email:

				RegistrationDialogs.createRegisterMailHint(this.activity).show();

				break;
			default:
				break;
		}
	}

	protected String formatAppString(int resId) {
		String appName = this.getString(R.string.app_name);
		// The app name is passed twice so that a string with two placeholders gets it in both;
		// String.format ignores any arguments a string does not use.
		return this.getString(resId, appName, appName);
	}
}
