/*
 * Android side of the call manager. It maps AbstractCallsManager hooks onto activity launches,
 * broadcast receivers, audio call mode and call-log entries, and passes call operations through to
 * the call objects. SipManager calls initialize from initSubsystems and release from
 * shutdownSubsystems; these register and unregister four receivers for the app's state-change
 * actions. Outgoing and incoming calls start their screens with the call's fields as extras.
 * Removing a call stops ringing, leaves call mode, reacts to the failure code and may log a missed
 * call.
 */
package com.selmevo.mobile.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.push.PushNotificationActivity;
import com.selmevo.mobile.util.ActivityUtils;
import com.voipswitch.media.audio.AudioModeHelper;
import com.voipswitch.sip.SipUri;
import com.voipswitch.sip.SipAccount;
import com.voipswitch.sip.AbstractCallsManager;
import com.voipswitch.sip.AbstractSipCall;
import com.voipswitch.sip.CallException;
import com.voipswitch.sip.SipCall;
import com.voipswitch.util.Logger;

import java.util.Calendar;

public class SipCallsManager extends AbstractCallsManager {

    /**
     * Used for the telephony service, receiver registration, audio mode and starting call screens.
     */
    private Context context;

    /**
     * Each receiver gets this manager so it can report back. They receive nothing until initialize
     * registers them.
     */
    private BroadcastReceiver callStateReceiver = new CallStateReceiver(this);
    private BroadcastReceiver mediaStateReceiver = new MediaStateReceiver(this);
    private BroadcastReceiver videoModeReceiver = new VideoModeReceiver(this);
    private BroadcastReceiver incomingVideoOfferReceiver = new IncomingVideoOfferReceiver(this);

    /**
     * Holds 0 until initialize sets it to 4; release does not reset it.
     */
    private int state = 0;

    /**
     * Maps the platform telephony state onto 0 idle, 1 ringing and 2 off hook. Any unlisted value
     * also falls to 0.
     */
    @Override
    public int getPhoneCallState() {
        int state;
        TelephonyManager t = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (t.getCallState()) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                state = 2;
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                state = 1;
                break;
            case TelephonyManager.CALL_STATE_IDLE:
            default:
                state = 0;
                break;
        }

        return state;
    }

    protected SipCallsManager(Context context) {
        super();
        Logger.info("SipCallsManager.create()");
        this.context = context;
    }

    // Status 402 opens the push notification screen
    private void handleStatusCode(int code) {
        // Any other code, including 0 for a call that did not fail, is ignored.
        switch (code) {
            case 402:
                showPushNotification();
                break;
            default:
                break;
        }
    }

    private void showPushNotification() {
        Intent intent = new Intent(VippieApplication.getContext(), PushNotificationActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("ACTION_PUSH_NOTIFICATION_INTENT");
        intent.putExtra("push_notification_type", 4);
        VippieApplication.getContext().startActivity(intent);
    }

    @Override
    protected AbstractSipCall createCall(SipUri uri, int type, boolean withVideo) {
        // Offnet numbers are checked first and get a TerminationSipCall. A voicemail number gets
        // the same DefaultSipCall as any other number.
        return SipServersManager.isOffnetNumber(uri.toString()) ? new TerminationSipCall(uri, type, withVideo)
                : SipServersManager.isVoicemailNumber(uri.toString()) ? new DefaultSipCall(uri, type, withVideo)
                : new DefaultSipCall(uri, type, withVideo);
    }

    @Override
    protected void initialize(final SipAccount account) {
        super.initialize(account);
        // The state is set only after the base class has taken the account.
        state = 4;

        // Each registration has its own try, so a failure is logged and the remaining receivers
        // are still registered.
        try {
            context.registerReceiver(callStateReceiver, new IntentFilter("com.selmevo.mobile.CALLSTATE_CHANGED"));
        } catch (Exception e) {
            Logger.warn("Error registering callStateReceiver - already registered?" + e);
        }

        try {
            context.registerReceiver(videoModeReceiver, new IntentFilter("com.selmevo.mobile.VIDEOMODE_CHANGED"));
        } catch (Exception e) {
            Logger.warn("Error registering videoModeReceiver - already registered?" + e);
        }

        try {
            context.registerReceiver(incomingVideoOfferReceiver, new IntentFilter("com.selmevo.mobile.INTENT_REMOTE_VIDEO_OFFER"));
        } catch (Exception e) {
            Logger.warn("Error registering incomingVideoOfferReceiver - already registered?" + e);
        }

        try {
            context.registerReceiver(mediaStateReceiver, new IntentFilter("com.selmevo.mobile.MEDIASTATE_CHANGED"));
        } catch (Exception e) {
            Logger.warn("Error registering mediaStateReceiver - already registered?" + e);
        }

    }

    @Override
    protected void release() {
        // Each unregister is guarded separately. Unregistering a receiver that was never
        // registered throws, and that one failure must not keep the others registered.
        super.release();

        try {
            context.unregisterReceiver(callStateReceiver);
        } catch (Exception e) {
            Logger.warn("SipCallsManager error while unregistering receiver: " + e);
        }

        try {
            context.unregisterReceiver(videoModeReceiver);
        } catch (Exception e) {
            Logger.warn("SipCallsManager error while unregistering receiver: " + e);
        }

        try {
            context.unregisterReceiver(incomingVideoOfferReceiver);
        } catch (Exception e) {
            Logger.warn("SipCallsManager error while unregistering receiver: " + e);
        }

        try {
            context.unregisterReceiver(mediaStateReceiver);
        } catch (Exception e) {
            Logger.warn("SipCallsManager error while unregistering receiver: " + e);
        }
    }

    @Override
    public int getState() {
        return state;
    }

    public static Intent createOutgoingCallIntent() {
        Intent intent = new Intent("com.selmevo.mobile.ACTION_SIP_OUTGOING_CALL");
        // REORDER_TO_FRONT brings an existing call screen forward instead of stacking a new one.
        int ACTIVITY_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION;
        intent.setFlags(ACTIVITY_FLAGS);
        return intent;
    }

    @Override
    protected void showOutgoingCall(SipCall call) {
        Intent intent = createOutgoingCallIntent();
        // setFlags replaces the flags from createOutgoingCallIntent, so here CLEAR_TOP is used in
        // place of REORDER_TO_FRONT.
        int ACTIVITY_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION;
        intent.setFlags(ACTIVITY_FLAGS);
        putCallExtras(call, intent);
        context.startActivity(intent);
        super.showOutgoingCall(call);
    }

    @Override
    protected void showIncomingCall(SipCall call) {
        // Audio enters call mode before the incoming-call screen is shown.
        AudioModeHelper.enterCallMode(context);

        Intent intent = new Intent("com.selmevo.mobile.ACTION_SIP_INCOMING_CALL");
        int ACTIVITY_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION;
        intent.setFlags(ACTIVITY_FLAGS);

        putCallExtras(call, intent);

        context.startActivity(intent);
        super.showIncomingCall(call);
    }

    private void putCallExtras(SipCall call, Intent intent) {
        // The call must be a DefaultSipCall or a subclass of it, or these casts throw
        // ClassCastException.
        intent.putExtra("EXTRA_CALL_ID", ((DefaultSipCall) call).getId());
        intent.putExtra("EXTRA_CALL_URI", ((DefaultSipCall) call).getUri());
        intent.putExtra("EXTRA_CALL_TYPE", ((DefaultSipCall) call).getCallType());
        intent.putExtra("EXTRA_CALL_STATE", ((DefaultSipCall) call).getState());
        intent.putExtra("EXTRA_CALL_VIDEO", ((DefaultSipCall) call).isVideo());
    }

    @Override
    protected void onCallRemoved(AbstractSipCall sipCall) {
        // Ringing is stopped and call mode left for every removed call, whether incoming or
        // outgoing.
        VippieApplication.getSipManager().getSoundPlayer().stopRinging();
        AudioModeHelper.exitCallMode(context);
        handleStatusCode(sipCall.getFailureCode());
        // Example: an incoming call of type 0 that ends with failure code 402 opens the push
        // screen above and also gets a missed entry (type 2, not video) and a notification. A type
        // 0 call with code 0 gets neither.
        if (sipCall.getCallType() == 0 && sipCall.getFailureCode() > 0) { // the caller gave up before it was answered
            saveToCallLog(sipCall.getUri(), 2, 0);
            ActivityUtils.notifyMissedCall(context, sipCall.getUri().getUserName());
        }
        super.onCallRemoved(sipCall);
    }

    @Override
    protected void onCallsChanged() {
        // Listeners get a null call, which signals a change to the call set rather than to one
        // call.
        CallStateListener.dispatch(this, null);
    }

    @Override
    protected int makeCall(SipCall sipCall) throws CallException {
        DefaultSipCall defaultCall = (DefaultSipCall) sipCall;
        // Call mode is entered before dialing, so audio is already routed when the stack starts
        // the call.
        AudioModeHelper.enterCallMode(context);

        // -1 stays the result if makeCall throws, so the negative check below also covers a stack
        // that reports no id.
        int id = -1;
        try {
            Logger.debug("SipCallsManager making " + defaultCall);
            id = defaultCall.makeCall();
            Logger.info("SipCallsManager - makeCall - assigned call id: " + defaultCall);
        } catch (Exception e) {
            throw new CallException(e);
        }

        if (id < 0) {
            throw new CallException("PJSipCall: id < 0");
        }
        return id;
    }

    @Override
    protected void acceptCall(SipCall call, boolean withVideo) throws CallException {
        VippieApplication.getSipManager().getSoundPlayer().stopRinging();
        AbstractSipCall pjCall = (AbstractSipCall) call;
        // A second accept is ignored, so accepting twice never reaches the stack.
        if (pjCall.isAccepted()) {
            Logger.warn("SipCallsManager call accept ignored, already accepted: " + call);
            return;
        }

        pjCall.accept(withVideo);
    }

    @Override
    protected void hangupCall(SipCall call) throws CallException {
        AbstractSipCall pjCall = (AbstractSipCall) call;
        pjCall.hangup();
    }

    @Override
    protected void setCallOnHold(SipCall call, boolean on) throws CallException {
        AbstractSipCall pjCall = (AbstractSipCall) call;
        pjCall.setOnHold(on);
    }

    @Override
    protected void sendDtmf(SipCall call, String DTMFSequence) throws CallException {
        AbstractSipCall pjCall = (AbstractSipCall) call;
        pjCall.sendDtmf(DTMFSequence);
    }

    @Override
    protected void updateCall(SipCall call) throws CallException {
        AbstractSipCall pjCall = (AbstractSipCall) call;
        pjCall.update();
    }

    @Override
    protected void transferCall(SipCall call, SipUri destination) throws CallException {
        AbstractSipCall pjCall = (AbstractSipCall) call;
        pjCall.transfer(destination);
    }

    @Override
    protected void attendedTransfer(SipCall call, SipCall consultCall) throws CallException {
        // The consulted call's URI is used as a plain transfer target for the first call. The
        // consulted call itself is not touched here.
        DefaultSipCall defaultCall = (DefaultSipCall) call;
        defaultCall.transfer(consultCall.getUri());
    }

    @Override
    protected int getCallLimit() {
        return -1;
    }

    @Override
    protected void onCallEvent(SipCall call, int key, int shortcut) {
    }

    @Override
    protected void rejectCall(SipCall call) {
        int callId = ((AbstractSipCall) call).getId();

        Logger.debug("SipCallsManager - rejecting call: " + callId);
        try {
            // If no service is bound, getSipService returns null and the call throws. Either way
            // the error is only logged, and the call is still logged as missed below.
            SipManager.getSipService().hangUp(callId);
            Logger.debug("SipCallsManager - call rejected: " + callId);
        } catch (Exception e) {
            Logger.warn("SipCallsManager - call reject error! " + e);
        }

        saveToCallLog(call.getUri(), 2, 0);
        ActivityUtils.notifyMissedCall(context, call.getUri().getUserName());
    }

    /**
     * Stamps the entry with the time of logging, not the call's start time. Failures are logged
     * and never reach the caller.
     */
    private static void saveToCallLog(SipUri remoteIdentity, int missedType, int isVideo) {
        Logger.debug("SipCallsManager - saving call to call log: " + remoteIdentity);
        try {
            VippieApplication.getCallLog().addEntry(
                remoteIdentity,
                missedType,
                isVideo,
                Calendar.getInstance().getTime()
            );
        } catch (Exception e) {
            Logger.error("SipCallsManager - error saving to call log: " + e);
        }
    }

    @Override
    public String getCallStatusText(SipCall call) {
        return ((AbstractSipCall) call).getStatusText();
    }

    /**
     * Set only through the setters below.
     */
    private ParkingSipCall parkingCall;
    private String parkingNumber;

    /** The parked call waiting to be accepted, or null. */
    public void setParkingCall(ParkingSipCall call) {
        parkingCall = call;
    }

    /** The number the parked call is for, or null. */
    public void setParkingNumber(String number) {
        parkingNumber = number;
    }
}
