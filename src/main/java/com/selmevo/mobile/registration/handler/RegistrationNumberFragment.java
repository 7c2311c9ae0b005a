/*
 * Drives the phone-number registration screen: it reads and normalizes the typed number, and asks
 * a RegistrationHandler to send an SMS code, offer a call-back or verify a code. onCreateView
 * builds that presenter with a RegistrationEventHandler as its listener, binds the views,
 * pre-fills the number from the SIM and wires the small listener classes. Those listeners call
 * back into this fragment's package-private fields and methods. The RegistrationStateMachine in
 * stepController holds the screen's step, which listeners and posted Runnables change by number.
 * onResume and onPause pair starting and stopping the state machine with registering and
 * unregistering the SMS receivers, and onPause also commits the presenter's preferences.
 */
package com.selmevo.mobile.registration.handler;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.selmevo.mobile.R;
import com.selmevo.mobile.activation.SmsCodeReader;
import com.selmevo.mobile.sms.SmsReceiver;
import com.selmevo.mobile.registration.BaseRegistrationFragment;
import com.selmevo.mobile.registration.RegistrationDialogs;
import com.selmevo.mobile.registration.SavedPhoneNumber;
import com.selmevo.mobile.registration.fragment.ToggleModeListener;
import com.selmevo.mobile.sip.SipAuth;
import com.selmevo.mobile.ui.dialog.RegistrationDialog;
import com.selmevo.mobile.widget.DefocusableEditText;
import com.voipswitch.util.Logger;

import java.util.Arrays;
import java.util.List;

public class RegistrationNumberFragment extends BaseRegistrationFragment implements View.OnClickListener {

    /**
     * Country codes that are not stripped from the start of a normalized number.
     */
    private static List<String> trunkFreeCodes = Arrays.asList("7", "47", "39");


    Button useEmailButton;

    DefocusableEditText phoneNumberInput;

    DefocusableEditText verificationCodeInput;

    TextView countryCodeText;

    LinearLayout registerButton;

    LinearLayout sendCodeButton;

    LinearLayout backButton;

    TableRow verificationCodeRow;

    TextView codeSentText;

    TextView neverGetCodeText;

    TextView countdownText;

    TextView modeLabel;

    private ImageButton helpNumberButton;

    private ImageButton helpCodeButton;

    /**
     * Created in initPresenter during onCreateView; onResume, onPause and every request path use
     * it, so it must exist before any of them run.
     */
    RegistrationHandler registrationPresenter;
    /**
     * The host activity, cast in onAttach; BackClickListener calls toggleMode on it.
     */
    ToggleModeListener registrationListener;

    /**
     * Holds the current step. start and stop follow onResume and onPause, and setState takes step
     * numbers such as 1 after setup and 9 just before a typed code is sent.
     */
    RegistrationStateMachine stepController = new RegistrationStateMachine(this);
    /**
     * Set to true by onCallbackOffered; ResendClickListener reads it to choose between the
     * callback offer and the verify-code dialog.
     */
    boolean callbackEnabled = false;
    /**
     * True when the activity was started with the update-phone-number action or
     * isPhoneNumberUpdate returns true. It hides the email option and is passed to every register
     * and startRegistration call.
     */
    boolean updatingNumber = false;

    /**
     * Created at the end of onCreateView and used by fillSmsCode in onResume, which the fragment
     * lifecycle runs afterwards.
     */
    private SmsCodeReader smsCodeReader;

    TextView orText;

    TextView createInfoText;

    private ViewGroup container;


    @Override
    protected int getLayoutId() {
        return R.layout.registration_activity_number;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.container = container;
        // Keeps the soft keyboard hidden when the screen opens and pans the window rather than
        // resizing it when the keyboard shows.
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Logger.info("ANdorid version: " + Build.VERSION.RELEASE + ", Device model: " + Build.MANUFACTURER + " " + Build.MODEL + ", device Id is: " + this.deviceId);

        // Computed before initPresenter and the listeners so every later request sees the final
        // mode.
        updatingNumber = "action_update_phone_number".equals(activity.getIntent().getAction()) || isPhoneNumberUpdate();
        initPresenter();
        // Views must be bound before the SIM number is filled in and the listeners are attached,
        // since both dereference these fields.
        bindViews(view);
        fillPhoneNumberFromSim();
        setupClickListeners();
        // The state machine is started here and again in onResume, then set to step 1, the same
        // step SendCodeClickListener returns to.
        stepController.start();
        stepController.setState(1);
        setupEditorActions();
        smsCodeReader = new SmsCodeReader(this.activity);

        return view;
    }

    /** If true, the fragment is used for updating the phone number instead of registering. **/
    protected boolean isPhoneNumberUpdate() {
        // A subclass can override this to return true and run the fragment in number-update mode.
        return false;
    }

    private void setupEditorActions() {
        phoneNumberInput.setOnEditorActionListener(new RegisterEditorActionListener(this));
        verificationCodeInput.setOnEditorActionListener(new SendCodeEditorActionListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        stepController.start();
        clearState();

        // The saved-success key is the country code followed by the normalized number, e.g. 44 and
        // 7700900123 give 447700900123. Only on a match is the code read from the inbox.
        if (registrationPresenter.isSavedSuccess(getSelectedCountryCode() + getNormalizedNumber())) {
            fillSmsCode();
        }

        // Receivers registered here are released in onPause, so each resume registers a fresh
        // pair.
        registerSmsReceivers();
        updateCodeVisibility();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement ToggleModeListener; otherwise the ClassCastException is
            // rethrown with a message naming the activity.
            registrationListener = (ToggleModeListener) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement IOnRegistrationBtnListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Reverses onResume: receivers are unregistered and the state machine stopped before the
        // presenter's preferences are committed.
        unregisterSmsReceivers();
        stepController.stop();
        registrationPresenter.commitPrefs();
    }

    private void updateCodeVisibility() {
        // In update mode the or-text and use-email button are hidden, leaving only number entry.
        if (updatingNumber) {
            hideSendControls();
        }
    }

    private void clearState() {
    }

    private void hideSendControls() {
        orText.setVisibility(View.GONE);
        useEmailButton.setVisibility(View.GONE);
    }

    private void setupClickListeners() {
        setupRegisterListener();
        setupSendCodeListener();
        setupNeverGetListener();
        setupBackListener();
        setupUseEmailListener();
        setupHelpListeners();
    }

    private void setupHelpListeners() {
        CodeHelpClickListener helpListener = new CodeHelpClickListener(this);
        // Both help buttons use this fragment as listener, and onClick tells them apart by view
        // id.
        helpCodeButton.setOnClickListener(this);
        helpNumberButton.setOnClickListener(this);
    }

    private void setupUseEmailListener() {
        useEmailButton.setOnClickListener(new BackClickListener(this));
    }

    private void setupBackListener() {
        // backButton returns the step controller to step 1 through SendCodeClickListener.
        backButton.setOnClickListener(new SendCodeClickListener(this));
    }

    private void setupRegisterListener() {
        registerButton.setOnClickListener(new RegisterClickListener(this));
    }

    final void restoreSavedNumber() {
        // checkNumberCountry works on the raw text. On a match the spinner switches to that
        // country and the input keeps the number without its country-code prefix; a null result
        // leaves both untouched.
        SavedPhoneNumber number = checkNumberCountry(getRawPhoneNumber());
        if (number != null) {
            selectedIndex = findCountryIndex(number.getCountry());
            countrySpinner.setSelection(selectedIndex, true);
            phoneNumberInput.setText(SipAuth.stripPrefix(getRawPhoneNumber(), String.valueOf(number.getCountryCode())));
        }
    }

    protected void showInvalidLengthError() {
        phoneNumberInput.setError(getString(R.string.registration_wrong_number_length));
    }

    final boolean isNumberLengthValid() {
        String number = getNormalizedNumber();
        // Bounds are inclusive on the normalized digits: 7700900123 has 10 and passes, while a
        // 4-digit or 16-digit string fails.
        return (number.length() >= 5 && number.length() <= 15);
    }

    private void setupSendCodeListener() {
        sendCodeButton.setOnClickListener(new VerifyCodeClickListener(this));
    }
    private void setupNeverGetListener() {
        // The never-got-code text opens the callback offer or the verify-code dialog through
        // ResendClickListener, depending on callbackEnabled.
        neverGetCodeText.setOnClickListener(new ResendClickListener(this));
    }


    private void fillPhoneNumberFromSim() {
        String number = getSimPhoneNumber();
        phoneNumberInput.setText(number);
    }

    private String getSimPhoneNumber() {
        Activity activity = this.activity;
        activity = this.activity;
        TelephonyManager tMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String number = tMgr.getLine1Number();
        String countryIso = tMgr.getSimCountryIso();
        String countryCode = findCountryCode(countryIso);
        Logger.debug("Obtained phone number is: " + number);
        String result = "";

        // A null line number or an empty SIM country ISO leaves the result empty, so the input is
        // set to an empty string rather than pre-filled.
        if (number != null && !"".equals(countryIso)) {
            number = number.replace("+", "");
            // With a country code of 44, +447700900123 loses its plus and then its leading 44,
            // giving 7700900123.
            if (number.startsWith(countryCode)) {
                number = number.replaceFirst(countryCode, "");
            }
            Logger.info("RegistrationActivity setting number as: " + number);
            result = number;
        }
        return result;
    }

    @Override
    protected void onCountrySelected(int position, String code) {
        // Shows the selected country's dialling code with a plus, e.g. 44 becomes +44.
        countryCodeText.setText("+" + code);
    }

    private void bindViews(View view) {
        this.modeLabel = view.findViewById(R.id.registration_mode);
        this.phoneNumberInput = view.findViewById(R.id.registration_phone_number_value);
        this.verificationCodeInput = view.findViewById(R.id.verification_code_value);
        this.countryCodeText = view.findViewById(R.id.registration_country_code_value);
        this.registerButton = view.findViewById(R.id.registration_register_button);
        this.sendCodeButton = view.findViewById(R.id.registration_send_code_button);
        this.backButton = view.findViewById(R.id.registration_back_button);
        this.verificationCodeRow = view.findViewById(R.id.verification_code_section);
        this.codeSentText = view.findViewById(R.id.registration_code_sent);

        this.neverGetCodeText = view.findViewById(R.id.registration_never_get);
        this.countdownText = view.findViewById(R.id.registration_countdown);
        this.useEmailButton = view.findViewById(R.id.registration_use_email);
        this.helpNumberButton = view.findViewById(R.id.registration_help_number);
        this.helpCodeButton = view.findViewById(R.id.registration_help_code);
        this.orText = view.findViewById(R.id.registration_or);
        this.createInfoText = view.findViewById(R.id.registration_create_info);
    }

    private void initPresenter() {
        ConnectionListener callbacks = createCallbacks();
        registrationPresenter = new RegistrationHandler(activity, callbacks);
        // The presenter is given the device id right after construction, before any listener that
        // sends requests is attached.
        registrationPresenter.initialize(deviceId);
    }

    private ConnectionListener createCallbacks() {
        ConnectionListener registrationEventHandler = new RegistrationEventHandler(this);
        return registrationEventHandler;
    }

    private String getRawPhoneNumber() {
        return phoneNumberInput.getText().toString();
    }

    protected final String getNormalizedNumber() {
        return normalizeNumber(getRawPhoneNumber(), getSelectedCountryCode());
    }

    /**
     * Strips dialling prefixes, then drops a leading country code unless the code is in
     * trunkFreeCodes. With 44, 07700 900123 becomes 447700900123 and then 7700900123; with 7,
     * 79121234567 keeps its leading 7.
     */
    public static String normalizeNumber(String number, String countryCode) {
        String normalizedNumber = stripDialingPrefix(number, countryCode);
        if (normalizedNumber.startsWith(countryCode) && !isTrunkFreeCode(countryCode)) {
            // replaceFirst treats the code as a regular expression; with digits only it removes
            // exactly the leading code, because startsWith already matched it there.
            normalizedNumber = normalizedNumber.replaceFirst(countryCode, "");
        }
        return normalizedNumber;
    }

    // Keeps digits only, drops international prefixes and replaces a leading trunk zero with the country code
    private static String stripDialingPrefix(String number, String countryCode) {
        // Every non-digit, including spaces, dashes and plus signs, is removed before the prefix
        // checks.
        String normalizedNumber = number.replaceAll("\\D", "");
        if (normalizedNumber.startsWith("+")) {
            normalizedNumber = normalizedNumber.substring(1);
        }
        else if (normalizedNumber.startsWith("00")) {
            normalizedNumber = normalizedNumber.substring(2);
        }
        else if (normalizedNumber.startsWith("011")) {
            normalizedNumber = normalizedNumber.substring(3);
        }
        else if (normalizedNumber.startsWith("0")) {
            // A single leading 0 is swapped for the country code: with 44, 07700900123 becomes
            // 447700900123, which normalizeNumber then trims back.
            normalizedNumber = countryCode + normalizedNumber.substring(1);
        }
        return normalizedNumber;
    }

    /**
     * Linear match against trunkFreeCodes: 7, 47 and 39 return true, and any other code, including
     * null, returns false.
     */
    public static boolean isTrunkFreeCode(String countryCode) {
        for (String code : trunkFreeCodes) {
            if (code.equals(countryCode)) {
                return true;
            }
        }
        return false;
    }

    protected void showConfirmNumberDialog() {
        String number = getFormattedNumber();
        // Confirming this dialog reaches resendSms through ResendSmsDialogListener, which sends
        // the register request.
        RegistrationDialog dialog = RegistrationDialogs.createSmsAskDialog(activity, number, new ResendSmsDialogListener(this));
        dialog.show();
    }

    public String getFormattedNumber() {
        String normalizedNumber = getNormalizedNumber();
        // E.g. country 44 and input 07700 900123 give +44 7700900123.
        return "+" + this.getSelectedCountryCode() + " " + normalizedNumber;
    }


    final void resendSms() {
        // Uses -1 as the code argument, where requestCallbackCode uses -2; updatingNumber tells
        // the presenter which mode applies.
        registrationPresenter.register(getNormalizedNumber(), getSelectedCountryCode(), "-1", updatingNumber);
    }

    protected void showCallDialog() {
        String number = getFormattedNumber();
        // Confirming calls requestCallbackCode through CallbackDialogListener.
        RegistrationDialog dialog = RegistrationDialogs.createCallbackAskDialog(activity, number, new CallbackDialogListener(this));
        dialog.show();
    }

    final void requestCallbackCode() {
        registrationPresenter.register(getNormalizedNumber(), getSelectedCountryCode(), "-2", updatingNumber);
    }

    final void showVerifyCodeDialog() {
        // The confirm handler reads the entered code from the dialog parameters and passes it to
        // sendVerificationCode.
        RegistrationDialog dialog = RegistrationDialogs.createNoCodeDialog(activity, new ConfirmNumberDialogListener(this));
        dialog.show();
    }

    /**
     * Sends the code heard in the call-back for verification, as the send-code button does.
     */
    final void sendVerificationCode(String authorizationCode) {
        String number = getNormalizedNumber();
        String country= getSelectedCountryCode();
        registrationPresenter.startRegistration(number, country, authorizationCode, updatingNumber);
    }

    final void showCodeHelpDialog() {
        RegistrationDialog dialog = RegistrationDialogs.createNumberHelpDialog(activity, new ConfirmCodeDialogListener(this));
        dialog.show();
    }

    /** Asks support to contact the user about the typed number. */
    final void onContactSupport() {
        // The number is sent as country code plus normalized digits, with an empty third text.
        registrationPresenter.sendFeedback(getSelectedCountryCode() + getNormalizedNumber(), deviceId, "");
    }

    private void fillSmsCode() {
        // A null result means no code was found and leaves the field as it is; otherwise the code
        // is filled in and a short toast confirms it.
        String code = smsCodeReader.readCodeFromInbox();
        if (code != null) {
            verificationCodeInput.setText(code);
            Toast.makeText(activity, this.getResources().getText(R.string.account_activation_sms_obtained), Toast.LENGTH_SHORT).show();
        }
    }

    private ActivationCodeReceiver activationReceiver;
    private SmsReceiver smsReceiver;

    private void registerSmsReceivers() {
        try {
            IntentFilter intentFilter = new IntentFilter(SmsReceiver.activationAction);
            activationReceiver = new ActivationCodeReceiver(this);
            // A failure in either registration is only logged, so the screen keeps working without
            // automatic code capture; if the second one fails, only the first stays registered.
            activity.registerReceiver(activationReceiver, intentFilter);
            smsReceiver = new SmsReceiver();
            intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            // Priority 4 orders this receiver among others that receive the SMS_RECEIVED
            // broadcast.
            intentFilter.setPriority(4);
            activity.registerReceiver(smsReceiver, intentFilter);
        }
        catch (Exception e) {
            Logger.error("HFProxyActivationCodeInputActivity: Error registering ActivationCode request receiver");
        }
    }

    private void unregisterSmsReceivers() {
        try {
            // The fields are cleared only after both unregister calls succeed; an exception is
            // logged and leaves them set.
            activity.unregisterReceiver(activationReceiver);
            activity.unregisterReceiver(smsReceiver);
            smsReceiver = null;
            activationReceiver = null;
        }
        catch (Exception e) {
            Logger.error("HFProxyActivationCodeInputActivity: Error unregistering ActivationCode request receiver");
        }
    }

    private ActivationCountdown countdownTimer;

    protected void startCountdown() {
        // The reference is kept so stopCountdown can finish the same timer.
        countdownTimer = new ActivationCountdown(this, 120000L, 1000L);
        countdownTimer.start();
    }

    protected void stopCountdown() {
        // Null until startCountdown has run; errors from finish are logged, not thrown.
        if (countdownTimer != null) {
            try {
                countdownTimer.finish();
            }
            catch (Exception e) {
                Logger.error("RegistrationActivityStepTwo error finish counter: " + e);
            }
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the two help buttons are routed here: number help shows a hint dialog, and code
        // help shows the support dialog.
        switch (id) {
            case R.id.registration_help_number:
                RegistrationDialog dialog = RegistrationDialogs.createNumberHint(activity);
                dialog.show();
                break;
            case R.id.registration_help_code:
                showCodeHelpDialog();
                break;
        }
    }
}
