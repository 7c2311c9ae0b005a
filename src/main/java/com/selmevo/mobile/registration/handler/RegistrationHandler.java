/*
 * Drives phone-number registration against a remote API and turns the results into
 * ConnectionListener events. Step one (register or login) asks the server to verify a number, and
 * step two (startRegistration) submits the verification code with a generated PIN. Each network
 * call runs on its own thread, which calls back into the package-visible handle and parse methods,
 * so listener events arrive on those threads. The last server code for each number is stored in
 * SharedPreferences under countryCode + phoneNumber, and register reads it to decide whether to
 * resume or restart. While an SMS is pending, delayed Handler messages start state checks with
 * growing delays until a total time limit is reached.
 */
package com.selmevo.mobile.registration.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.registration.account.AccountCredentials;
import com.selmevo.mobile.registration.account.AccountInfo;
import com.voipswitch.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationHandler {
    /**
     * Current step of the 1000, 2000, 5000, 10000 ms delay ladder; nextDelay advances it, and
     * resetRetry and resetDelay put it back.
     */
    private int retryDelay = 1000; // initial 1 sec delay
    /**
     * Sum of every delay queued since the last resetRetry. It is added when a check is queued, not
     * when it runs, and isRetryAllowed compares it with 120000.
     */
    private int elapsedDelay = 0; // elapsed total delay
    /**
     * Built during construction, so under Android's Handler rules this object must be created on a
     * thread with a Looper, and delayed checks are delivered on that thread.
     */
    private Handler retryHandler = new RegistrationMessageHandler(this);
    /**
     * Set by initialize and read directly by the worker threads for the udid request field.
     */
    String udid;
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private String phoneNumber, countryCode, verificationCode;
    /**
     * Package-visible so that threads and callbacks can call it; events arrive on whichever thread
     * produced the result.
     */
    ConnectionListener listener;

    public RegistrationHandler(Context context) {
        this.context = context;
        listener = createNullListener(); // set  Null listener instance
    }

    public RegistrationHandler(Context context, ConnectionListener l) {
        this.context = context;
        listener = l;
    }

    // retries stop once the summed delay passes 2 minutes
    private boolean isRetryAllowed() {
        return (elapsedDelay <= 120000);
    }

    private void resetRetry() {
        // Cancels queued checks (message 1) so that a poll from an earlier attempt cannot fire
        // after a reset.
        retryHandler.removeMessages(1);
        elapsedDelay = 0;
        retryDelay = 1000; // reset delay attempt 1 sec
    }

    private void resetDelay() {
        // Unlike resetRetry, this leaves elapsedDelay and any queued checks untouched.
        retryDelay = 1000; // reset delay attempt 1 sec
    }

    // returns next delay in ms
    private int nextDelay() {
        // The ladder is advanced before the value is returned, so the first check after a reset
        // waits 2000 ms, not 1000. Once the delay reaches 10000 it stays there.
        switch (retryDelay) {
        case 1000:
            retryDelay = 2000; // next attempt after 2 sec
            break;
        case 2000:
            retryDelay = 5000; // next attempt after 5 sec
            break;
        case 5000:
            retryDelay = 10000; // next attempt after 10 sec
            break;
        default:
            break;
        }
        return retryDelay;
    }

    /**
     * Must run before register, commitPrefs, clearPrefs or any state save, because prefs and
     * prefsEditor are null until then. One editor is kept for all later writes.
     */
    public void initialize(String u) {
        prefs = context.getSharedPreferences("registration_prefs_vippie", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        udid = u;
    }

    public void commitPrefs() {
        prefsEditor.commit();
        // Committing also cancels any queued SMS checks and restarts the delay ladder.
        resetRetry();
    }
    
    public Boolean clearPrefs() {
    	prefsEditor.clear();
    	return prefsEditor.commit();
    }

    private String getSavedState(String stateTag) {
        // A missing tag yields "-1", which register treats as no previous attempt.
        return prefs.getString(stateTag, "-1");
    }

    public boolean isSavedSuccess(String stateTag) {
        // Only a stored 201 counts. A missing tag gives -1 and false, and a non-numeric stored
        // value makes parseInt throw NumberFormatException.
        return 201 == Integer.parseInt(getSavedState(stateTag));
    }

    public void register(String phoneNumber, String countryCode, String verifyCode, boolean isSpn) {
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
        this.verificationCode = verifyCode;

        // Checks queued for an earlier number are cancelled before the saved state is examined.
        resetRetry();
        // The key is a plain concatenation: countryCode "44" and phoneNumber "7000000000" give
        // "447000000000", the same key that saveState callers write.
        String stateTag = countryCode + phoneNumber;
        String state = getSavedState(stateTag);
        Boolean resume = false;
        // start new test if no previously saved state [-1]
        if ("-1".equals(state)) {
            resume = true;
            resetDelay();
        } else if (verifyCode.equals("-2")) {
            resume = handleSavedState(state);
        } else {
            resume = resumeFromSavedState(state);
        }
        // resume stays false when the saved state already settled the attempt, either with a
        // listener event, a queued check, or silently for 421 on the "-2" path.
        if (resume) {
            startStepOne(phoneNumber, countryCode, verifyCode, isSpn);
        }
    }

    private Boolean handleSavedState(String state) {
        // Returns true to send a new step-one request. 202 reports the offered callback and 421
        // stops silently; any other code, including an unparsable state read as 0, starts again.
        Boolean ret = false;
        int code = 0;
        try {
            code = Integer.valueOf(state);
        } catch (Exception ex) {
            Logger.warn("RegistrationHandler: error parsing saved state (int convertison error): " + state);
        }
        switch (code) {
        case 202:
            listener.onCallbackOffered();
            break;
        case 421:
            break;
        default:
            Logger.warn("RegistrationHandler: starting callback, last state was: " + state);
            ret = true;
            break;
        }
        return ret;
    }

    private boolean resumeFromSavedState(String state) {
        // Defaults to true, so unlisted codes such as 202, 403 or the 1100 saved after activation
        // send a new step-one request.
        boolean ret = true;
        int code = 0;
        try {
            code = Integer.parseInt(state);
            Logger.debug("RegistrationActivity: on saved state " + code);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        switch (code) {
        // sms push initiated
        case 201:
            listener.onSmsPending();
            // scheduleRetry gives false, so a pending SMS only restarts polling and does not send
            // step one again.
            ret = scheduleRetry();
            break;
        // phone blocked
        case 414:
            notifyBlocked();
            ret = false;
            break;
        // too many similar sms requests, try again later
        case 421:
            notifyRetryLater();
            ret = false;
            break;
        // invalid mobile number (not supported, or incorrectly formed)
        case 422:
            notifyInvalidNumber();
            ret = false;
            break;
        default:
            break;
        }
        return ret;
    }

    // returns false if scheduling callback, false otherwise (threads running now)
    private boolean scheduleRetry() {
        Boolean ret = false;
        // Starting from a reset ladder, checks are queued after 2000, 5000, 10000 and then 10000
        // ms each. elapsedDelay reaches 117000, which is still allowed, then becomes 127000, and
        // the next call queues nothing. That makes 14 checks in total, and polling ends without
        // any listener event.
        if (isRetryAllowed()) {
            SmsStateListener cb = createTestCallback(countryCode, phoneNumber, verificationCode);
            scheduleCheck(cb, nextDelay());
        }
        return ret;
    }

    private SmsStateListener createTestCallback(String countryCode, String phoneNumber, String verificationCode) {
        // The callback keeps the number and code of this attempt, so each check result returns to
        // handleSmsState.
        return new RegistrationStateCallback(this, countryCode, phoneNumber, verificationCode);
    }

    void handleSmsState(String udid, SmsState smsState, String cc, String pn, String codepending) {
        Logger.warn("Registration test: " + udid + " " + smsState.toString());
        // Runs on the check's worker thread. Codes other than 0, 4, 6, 9, 11 and 15, including the
        // -1 reported for a failed request, queue another check while the time limit allows.
        switch (smsState.code) {
        case 0:
            listener.onSmsState(true);
            break;
        case 4:
        case 6:
            listener.onSmsState(false); // notify failed
            break;
        // too many similar sms requests, try again later
        case 9:
        case 11:
        case 15:
            notifyRetryLater();
            break;
        default:
            scheduleRetry();
            break;
        }
    }

    private void notifyWaiting() {
        listener.onTooManySmsRequests();
    }

    private void notifyInvalidNumber() {
        listener.onBlacklistedNumberSmsSentError(); // notify invalid number
    }

    private void notifyBlocked() {
        listener.onApiErrorSmsSentError(); // notify phone blocked
    }

    private void notifyRetryLater() {
        listener.onWrongNumberSmsSentError(); // notify try later
    }

    private void scheduleCheck(SmsStateListener callback, int delay) {
        // add message with callback as object
        Message m = retryHandler.obtainMessage(1, callback);
        // Time is counted when the check is queued, so isRetryAllowed sees a total that includes
        // the check still waiting.
        elapsedDelay += delay;
        retryHandler.sendMessageDelayed(m, delay);
    }

    private void startStepOne(String phoneNumber, String countryCode, String codeSMSPending, boolean isSpn) {
        // The request runs on its own thread, and its reply reaches handleStepOneResponse on that
        // thread.
        new StepOneThread(this, phoneNumber, countryCode, codeSMSPending, isSpn) .start();
    }

    public void login(String phoneNumber, String countryCode) {
        new LoginThread(this, phoneNumber, countryCode) .start();
    }

    final void handleStepOneResponse(String phoneNumber, String countryCode, String serverResponse) {
        // Any reply of four or more characters is parsed as configuration. "001" has three, so it
        // goes to handleStepOneCode as code 1, a connection error.
        if (serverResponse.length() > 3) { // config is returned
            parseLoginConfig(serverResponse, countryCode, phoneNumber);
        } else {
            // callback, sms state, error
            handleStepOneCode(serverResponse, countryCode + phoneNumber);
        }
    }

    List buildStepOneParams(String phoneNumber, String countryCode, String udid, String codeSMSPending) {
        // pn carries the country code in front: cc "44" with "7000000000" sends pn "447000000000".
        List postData = new ArrayList(5);
        postData.add(new BasicNameValuePair("os", "and"));
        postData.add(new BasicNameValuePair("udid", udid));
        postData.add(new BasicNameValuePair("cc", countryCode));
        postData.add(new BasicNameValuePair("pn", countryCode + phoneNumber));
        postData.add(new BasicNameValuePair("code", codeSMSPending));
        return postData;
    }

    final String defaultResponseCode() {
        // Used by every request thread for empty or failed replies. It parses to 1, which both
        // response handlers map to onConnectionError.
        return "001";
    }

    private void handleStepOneCode(String serverResponse, String stateTag) {
        int code = 0;
        try {
            code = Integer.parseInt(serverResponse);
            Logger.debug("RegistrationActivity: step 1 response code " + serverResponse);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Only 201, 202, 421, 422 and 403 are saved under the number's key, for register to read
        // next time. 414, 436, 441, 1, 500, 427 and other codes only notify. An unparsable reply
        // stays 0 and ends in onCancelled.
        switch (code) {
        case 201:
            listener.onSmsPending();
            // add message with callback as object
            scheduleRetry();
            saveState(stateTag, serverResponse);

            break;
        case 202:
            listener.onCallbackStarted();
            saveState(stateTag, serverResponse);
            break;
        case 421:
            notifyRetryLater();
            saveState(stateTag, serverResponse);
            break;
        case 414:
            notifyBlocked();
            break;
        case 422:
            notifyInvalidNumber();
            saveState(stateTag, serverResponse);
            break;
        // 403	Too many similar sms requests, wait a while
        case 403:
            notifyWaiting();
            saveState(stateTag, serverResponse);
            break;
        // 436	Account already exists with a phone number entered
        case 436:
            listener.onAlreadyExistNumberError();
            break;
        // 441	Account already assigned by another phone number
        case 441:
            listener.onAlreadyAssignedNumberError();
            break;
        // 1	Connection Error
        case 1:
            listener.onConnectionError();
            break;
        // end procedure
        // 500	Success but ignored, end procedure
        case 500:
            listener.onSuccessIgnored();
            break;
        // 427	Something goes wrong, try again
        case 427:
            listener.onUnknownEvent();
            break;
        default:
            listener.onCancelled();
            break;
        }
    }

    private void saveState(String stateTag, String state) {
        prefsEditor.putString(stateTag, state);
        // Each save commits at once, so the state is stored even if commitPrefs is never called.
        prefsEditor.commit();
    }

    void parseStepOneConfig(String pin, String config, String countryCode, String phoneNumber) {
        // A JSON error is logged and ends in onCancelled. The on-net "l" value is
        // paired with the generated PIN.
        try {
            JSONObject settings = new JSONObject(config);
            JSONObject onNet = settings.getJSONObject("on-net");
            String onToken = onNet.getString("l");
            AccountInfo ain = new AccountInfo(onToken, pin);
            JSONObject sipOffNet = settings.getJSONObject("off-net");
            AccountCredentials acr = new AccountCredentials(sipOffNet);
            handleConfigs(ain, acr, countryCode, phoneNumber);
        } catch (JSONException ex) {
            Logger.debug("Registration Activity: error or not a JsonObject " + config);
            ex.printStackTrace();
            listener.onCancelled();
        }
    }

    private void parseLoginConfig(String config, String countryCode, String phoneNumber) {
        // Same as the step-two parse, but AccountInfo is built from the whole on-net object. A
        // JSON error is logged and ends in onCancelled.
        try {
            JSONObject settings = new JSONObject(config);
            JSONObject onNet = settings.getJSONObject("on-net");
            AccountInfo ain = new AccountInfo(onNet);
            JSONObject sipOffNet = settings.getJSONObject("off-net");
            AccountCredentials acr = new AccountCredentials(sipOffNet);
            applyConfig(ain, acr, countryCode, phoneNumber);
        } catch (JSONException ex) {
            Logger.debug("Registration Activity: error or not a JsonObject " + config);
            ex.printStackTrace();
            listener.onCancelled();
        }
    }

    private void applyConfig(AccountInfo ain, AccountCredentials acr, String countryCode, String phoneNumber) {
        // Both objects must pass isValid. Otherwise no state is saved for the number and the
        // account is reported as badly deactivated.
        if (ain.isValid() && acr.isValid()) {
            listener.onAccountAlreadyExists(ain, acr, countryCode, phoneNumber);
            String stateTag = countryCode + phoneNumber; // save registration
            // Storing 1100 means a later register call for this number falls into
            // resumeFromSavedState's default and sends step one again.
            String state = String.valueOf(1100);
            saveState(stateTag, state);
        } else {
            listener.onBadlyDeactivatedAccount();
            Logger.debug("RegistrationHandler: " + ain + " " + acr);
        }
    }

    public void startRegistration(String phoneNumber, String countryCode, String codeSMSPending, boolean isSpn) {
        startRegistrationThread(phoneNumber, countryCode, codeSMSPending, isSpn);
    }

    private void startRegistrationThread(String phoneNumber, String countryCode, String codeSMSPending, boolean isSpn) {
        new StepTwoThread(this, phoneNumber, countryCode, codeSMSPending, isSpn)
                .start();
    }

    List buildStepTwoParams(String pin, String udid, String phoneNumber, String countryCode,
            String codeSMSPending) {
        List postData = new ArrayList(8);
        postData.add(new BasicNameValuePair("os", "and"));
        postData.add(new BasicNameValuePair("osvn", android.os.Build.VERSION.RELEASE));
        postData.add(new BasicNameValuePair("udid", udid));
        postData.add(new BasicNameValuePair("d", Build.MANUFACTURER + " " + Build.MODEL));
        postData.add(new BasicNameValuePair("cc", countryCode));
        postData.add(new BasicNameValuePair("pn", countryCode + phoneNumber));
        postData.add(new BasicNameValuePair("p", pin));
        postData.add(new BasicNameValuePair("code", codeSMSPending));
        return postData;
    }

    // method responsible to handle response from the remote system
    final void handleStepTwoResponse(String serverResponse) {
        int code = 0;
        try {
            code = Integer.parseInt(serverResponse);
            Logger.debug("RegistrationActivity: step 2 response code " + serverResponse);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Every non-configuration reply first reports onAccountActivationError and then one more
        // specific event. "001", for instance, gives onAccountActivationError followed by
        // onConnectionError.
        listener.onAccountActivationError();
        switch (code) {
        // 436	Account already exists with a phone number entered
        case 436:
            listener.onAlreadyExistNumberError();
            break;
        // 441	Account already assigned by another phone number
        case 441:
            listener.onAlreadyAssignedNumberError();
            break;
        // wrong authorization code
        case 405:
            listener.onWrongAuthorizationCode();
            break;
        // too many authorization attempts
        case 412:
            listener.onTooManyAuthorizationAttempts();
            break;
        // 1	Connection Error
        case 1:
            listener.onConnectionError();
            break;
        // end procedure
        // 500	Success but ignored, end procedure
        case 500:
            listener.onSuccessIgnored();
            break;
        default:
            listener.onCancelled();
            break;
        }
    }

    // set sip accounts data
    private void handleConfigs(AccountInfo ain, AccountCredentials acr, String cc, String pendingcode) {
        // Callers pass the phone number as pendingcode, so the saved key equals countryCode +
        // phoneNumber.
        if (ain.isValid() && acr.isValid()) {
            applyAndSave(ain, acr, cc, pendingcode);
        } else {
            listener.onBadlyDeactivatedAccount();
        }
    }

    // sip accounts data
    final void applyAppConfig(String cc, String pendingcode) {
        // Used when step two answers "200". The account is rebuilt from values already in the app
        // settings and activated without an isValid check.
        String onToken = VippieApplication.getSettings().getOnNetToken();
        String onTokencr = VippieApplication.getSettings().getOnNetTokenCredential();
        String sipOffNet = VippieApplication.getSettings().getOffNetSip();
        String sipOffNetcr = VippieApplication.getSettings().getOffNetSipCredential();
        AccountInfo ain = new AccountInfo(onToken, onTokencr);
        AccountCredentials acr = new AccountCredentials(sipOffNet, sipOffNetcr);
        applyAndSave(ain, acr, cc, pendingcode);
    }

    private void applyAndSave(AccountInfo ain, AccountCredentials acr, String cc, String pendingcode) {
        // The listener hears of activation before the 1100 state is saved. With the callers'
        // arguments, it receives the phone number in its codeSMSPending parameter.
        listener.onAccountActivated(ain, acr, cc, pendingcode);
        String stateTag = cc + pendingcode; // save registration
        String state = String.valueOf(1100);
        saveState(stateTag, state);
    }

    public void sendFeedback(String phoneNumber, String udid, String e) {
        // Runs asynchronously; the outcome arrives only through listener.onFeedbackSent.
        FeedbackThread faT = new FeedbackThread(this, phoneNumber, udid, e);
        faT.start();
    }

    private NullRegistrationListener createNullListener() {
        return new NullRegistrationListener(this);
    }

}
