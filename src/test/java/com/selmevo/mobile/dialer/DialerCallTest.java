/*
 * Drives whole call flows through the app under Robolectric, with a scripted SIP engine and a
 * backend account that PhoneSipService starts before each test and stops after it. The tests
 * register, then dial from the pad or take an incoming call. They then play the phone's part
 * themselves: they start the SIP service when it is requested, and they build the calling screen
 * or chooser from the intent the app started. Remote events such as ringing, answering and busy
 * are injected by call id through SipEngine. await() is the single wait loop; callingScreen() and
 * started() read and consume the queue of started activities.
 */
package com.selmevo.mobile.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selmevo.backend.BackendServer;
import com.selmevo.mobile.DialerTabsActivity;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.service.SipService;
import com.selmevo.mobile.sip.PhoneSipService;
import com.selmevo.mobile.service.sip.SipEngine;
import com.selmevo.mobile.sip.SipCallsManager;
import com.voipswitch.sip.SipCall;
import com.voipswitch.calllog.CallLogManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The dialer tab: typed digits show; the number is called through the SIP manager, shown and hung up. */
@RunWith(RobolectricTestRunner.class)
public class DialerCallTest {

    /**
     * Holds the SIP service controller across await rounds; PhoneSipService.startRequested is
     * given the previous one and returns the one to keep.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private ServiceController<SipService> service;

    @Before
    public void setUp() throws Exception {
        backend = PhoneSipService.startAccount();
    }

    @After
    public void tearDown() throws Exception {
        PhoneSipService.stopAccount(backend);
    }

    /** Runs the loopers as time goes on; creates the SIP service for each start and binds it, as the phone would. */
    private void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds, each advancing the main looper 50 ms of simulated time and sleeping 10
        // ms of real time (about 3 s real, 15 s looper time). The final assert fails the test if
        // the condition never became true.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            service = PhoneSipService.startRequested(app, service, i);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void tap(View key) {
        // Sends a bare down and up touch at (0,0), so a key that reacts to touch events sees a
        // full press; performClick would skip the touch handling.
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static String status(View row) {
        return ((TextView) row.findViewById(R.id.call_status)).getText().toString();
    }

    /** Plays the phone: the calling screen that the calls manager asked for, once it is asked for. */
    private NewCallingActivity callingScreen(String action) throws InterruptedException {
        // A one-element array, so the lambda passed to await can keep the matching intent.
        Intent[] started = new Intent[1];
        await(() -> {
            // Drains started activities until one carries the wanted action. Once a match is held,
            // the loop stops before reading more, so later intents stay queued.
            for (Intent next; !isCalling(started[0], action) && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started[0] = next;
            }
            return isCalling(started[0], action);
        });
        // Builds the calling screen from the app's own intent, as the system would.
        return Robolectric.buildActivity(NewCallingActivity.class, started[0]).setup().get();
    }

    private static boolean isCalling(Intent intent, String action) {
        return intent != null && action.equals(intent.getAction());
    }

    @Test
    public void incomingCallRejectedIsMissedAndAnsweredShowsActiveWithMicAndSpeaker() throws Exception {
        VippieApplication.register();
        await(VippieApplication.getSipManager()::isRegistered);
        SipEngine.incomingCall("sip:4844@sip.example.test", false);
        NewCallingActivity calling = callingScreen("com.selmevo.mobile.ACTION_SIP_INCOMING_CALL");
        View row = calling.findViewById(R.id.new_calling_active_call);
        await(() -> calling.getString(R.string.call_state_incoming).equals(status(row)));
        row.findViewById(R.id.call_incoming_reject).performClick();
        await(calling::isFinishing);
        // The rejected call is logged under the bare number taken from the SIP URI, and only once.
        assertEquals(1, VippieApplication.getCallLog().getIncomingCalls("4844").length);
        assertEquals(CallLogManager.TYPE_MISSED, VippieApplication.getCallLog().getIncomingCalls("4844")[0].getType());

        // The second call uses the same registration; a fresh calling screen is taken from the
        // next matching intent.
        SipEngine.incomingCall("sip:4877@sip.example.test", false);
        NewCallingActivity answering = callingScreen("com.selmevo.mobile.ACTION_SIP_INCOMING_CALL");
        View answered = answering.findViewById(R.id.new_calling_active_call);
        await(() -> answering.getString(R.string.call_state_incoming).equals(status(answered)));
        answered.findViewById(R.id.call_incoming_accept).performClick();
        await(() -> answering.getString(R.string.call_state_active).equals(status(answered)));
        // Once active, the accept button is hidden while the mic and speaker toggles show.
        assertEquals(View.GONE, answered.findViewById(R.id.call_incoming_accept).getVisibility());
        assertEquals(View.VISIBLE, answered.findViewById(R.id.call_outgoing_toggle_mic).getVisibility());
        assertEquals(View.VISIBLE, answered.findViewById(R.id.call_outgoing_toggle_speaker).getVisibility());
    }

    /** Types a number on the dial pad and places the paid call that the call dialog offers; the calling screen. */
    private NewCallingActivity dialed() throws Exception {
        dialPadCall();
        return callingScreen("com.selmevo.mobile.ACTION_SIP_OUTGOING_CALL");
    }

    private void dialPadCall() throws Exception {
        VippieApplication.register();
        await(VippieApplication.getSipManager()::isRegistered);
        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class).setup().get();
        for (int key : new int[] { R.id.dialpad_btn_4, R.id.dialpad_btn_9, R.id.dialpad_btn_3, R.id.dialpad_btn_0,
                R.id.dialpad_btn_1, R.id.dialpad_btn_2 }) {
            tap(dialer.findViewById(key));
        }
        // The six taps have to produce exactly these digits, in order, before the call button is
        // used.
        assertEquals("493012", ((TextView) dialer.findViewById(R.id.dialpad_number)).getText().toString());

        // Not an app user: once looked up and rated, the call dialog offers a paid call.
        tap(dialer.findViewById(R.id.dialpad_btn_dialer_call));
        // The call dialog fills in asynchronously, so the test waits until the dialog is showing
        // and its dial button has become visible.
        View dial = dialer.callDialog.findViewById(R.id.call_dialog_dial);
        await(() -> dialer.callDialog.isShowing() && dial.getVisibility() == View.VISIBLE);
        dial.performClick();
    }

    /** The activity of this class that the app started last. */
    private Intent started(Class<?> activity) {
        // Reads the whole started-activity queue and keeps the last intent whose component is the
        // given class. Intents without a component, such as ACTION_CALL, compare against null and
        // are skipped. The queue is empty afterwards, so a later getNextStartedActivity sees only
        // newer starts. Returns null when there is no match.
        Intent found = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            found = activity.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()) ? next : found;
        }
        return found;
    }

    @Test
    public void typedNumberIsCalledShownAndHungUp() throws Exception {
        NewCallingActivity calling = dialed();
        assertEquals(1, ((SipCallsManager) VippieApplication.getSipManager().getCallsManager()).getCalls().length);
        View row = calling.findViewById(R.id.new_calling_active_call);
        // The row shows the dialed number with an "int" prefix; waiting for it confirms the screen
        // is bound to the new call.
        await(() -> "int493012".equals(((TextView) row.findViewById(R.id.call_uri)).getText().toString()));
        assertEquals(calling.getString(R.string.call_state_dialing), status(row));
        // The id is read from the calls manager, so the scripted remote events target this call.
        int id = ((SipCallsManager) VippieApplication.getSipManager().getCallsManager()).getCalls()[0].getId();
        // Each remote event moves the row on: ringing, then active.
        SipEngine.remoteRings(id);
        await(() -> calling.getString(R.string.call_state_ringing).equals(status(row)));
        SipEngine.remoteAnswers(id);
        await(() -> calling.getString(R.string.call_state_active).equals(status(row)));

        row.findViewById(R.id.call_outgoing_end).performClick();
        await(calling::isFinishing);
        // Hanging up finishes the calling screen and brings back the tabs activity with
        // ACTION_RESTORE.
        Intent restored = shadowOf(calling).getNextStartedActivity();
        assertEquals(DialerTabsActivity.class.getName(), restored.getComponent().getClassName());
        assertEquals(DialerTabsActivity.ACTION_RESTORE, restored.getAction());
    }

    @Test
    public void dialPadCallWithACallThroughNumberAsksEachTimeForVoipOrCallThrough() throws Exception {
        // commit() writes synchronously, so the call-through number is set before the dial pad is
        // used.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("settings_key_call_thru_number", "5551000").commit();
        SipCallsManager calls = (SipCallsManager) VippieApplication.getSipManager().getCallsManager();
        dialPadCall();
        Intent asked = started(CallTypeChooseActivity.class);
        assertEquals("493012", asked.getStringExtra("EXTRA_NUMBER"));
        // No SIP call exists yet; the call is held until a choice is made in the chooser.
        assertEquals(0, calls.getCalls().length);
        // Item 0 places the call over SIP, using the account's SIP domain.
        Robolectric.buildActivity(CallTypeChooseActivity.class, asked).setup().get().getListView().performItemClick(null, 0, 0);
        assertEquals("sip:493012@sip.example.test", calls.getCalls()[0].getUri().toString());
        assertEquals("com.selmevo.mobile.ACTION_SIP_OUTGOING_CALL", shadowOf(app).getNextStartedActivity().getAction());

        // Dialing again opens the chooser again, so the choice is not remembered.
        dialPadCall();
        Robolectric.buildActivity(CallTypeChooseActivity.class, started(CallTypeChooseActivity.class)).setup().get()
                .getListView().performItemClick(null, 1, 0);
        Intent dialed = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dialed.getAction());
        // Item 1 dials through the phone: the call-through number, then a comma, then the target,
        // e.g. "5551000,493012".
        assertEquals("5551000,493012", dialed.getData().getSchemeSpecificPart());
        // The count stays 1: the earlier SIP call remains, and the call-through choice adds none.
        assertEquals(1, calls.getCalls().length);
    }

    /** Plays the phone's dialer: its ordered outgoing-call broadcast for the number; the result data it ends with. */
    private String outgoingCall(String number) {
        // Starts as "unset", so a null afterwards proves that the app's receiver cleared the
        // result, not that the final receiver never ran.
        String[] result = { "unset" };
        // The initial result data is the number, as the phone's dialer sends it. The final
        // receiver records what is left once every receiver has run; idleMainLooper delivers the
        // broadcast.
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number), null,
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        result[0] = getResultData();
                    }
                }, null, Activity.RESULT_OK, number, null);
        ShadowLooper.idleMainLooper();
        return result[0];
    }

    @Test
    public void phoneDialerCallIsHeldForTheChoiceAndDialsThroughThePhoneOrCallsOverTheApp() throws Exception {
        VippieApplication.register();
        await(VippieApplication.getSipManager()::isRegistered);
        // A null result means the app held back the phone's call and opened the call-mode chooser
        // instead.
        assertNull(outgoingCall("+48 99 123"));
        Intent asked = started(NativeCallmodeActivity.class);
        assertEquals("+48 99 123", asked.getStringExtra("EXTRA_NUMBER"));
        NativeCallmodeActivity phone = Robolectric.buildActivity(NativeCallmodeActivity.class, asked).setup().get();
        phone.getListView().performItemClick(null, 0, 0);
        assertTrue(phone.isFinishing());
        Intent dialed = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dialed.getAction());
        assertEquals("+48 99 123", dialed.getData().getSchemeSpecificPart());
        // The phone call started from the chooser passes through with its number kept and no new
        // chooser.
        assertEquals("+48 99 123", outgoingCall("+48 99 123"));
        assertNull(started(NativeCallmodeActivity.class));

        assertNull(outgoingCall("+48 99 123"));
        Robolectric.buildActivity(NativeCallmodeActivity.class, started(NativeCallmodeActivity.class)).setup().get()
                .getListView().performItemClick(null, 1, 0);
        SipCall call = ((SipCallsManager) VippieApplication.getSipManager().getCallsManager()).getCalls()[0];
        // Calling over the app turns "+48 99 123" into SIP user 4899123, and the display name
        // keeps the plus: "+4899123".
        assertEquals("sip:4899123@sip.example.test", call.getUri().toString());
        assertEquals("+4899123", call.getUri().getDisplayName());
    }

    @Test
    public void busyPeerShowsTheFailedCallThatRetryDialsAgainAndCloseRemoves() throws Exception {
        NewCallingActivity calling = dialed();
        SipCallsManager calls = (SipCallsManager) VippieApplication.getSipManager().getCallsManager();
        View row = calling.findViewById(R.id.new_calling_active_call);
        int first = calls.getCalls()[0].getId();
        // A 486 Busy Here ends the call as failed: the close button shows and the mic toggle is
        // hidden.
        SipEngine.remoteEnds(first, 486, "Busy Here");
        await(() -> calling.getString(R.string.call_state_failed).equals(status(row)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.call_outgoing_close).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.call_outgoing_toggle_mic).getVisibility());

        // In the failed state the accept button acts as retry. It places a new call with a new id,
        // while the count stays at 1.
        row.findViewById(R.id.call_incoming_accept).performClick();
        await(() -> calling.getString(R.string.call_state_dialing).equals(status(row)));
        assertEquals(1, calls.getCalls().length);
        int retried = calls.getCalls()[0].getId();
        assertNotEquals(first, retried);

        SipEngine.remoteEnds(retried, 486, "Busy Here");
        await(() -> calling.getString(R.string.call_state_failed).equals(status(row)));
        // Closing a failed row finishes the screen and leaves no calls.
        row.findViewById(R.id.call_outgoing_close).performClick();
        await(calling::isFinishing);
        assertEquals(0, calls.getCalls().length);
    }

    @Test
    public void incomingCallTheCallerAbandonsIsLoggedMissedWithItsNotification() throws Exception {
        VippieApplication.register();
        await(VippieApplication.getSipManager()::isRegistered);
        // incomingCall returns the call id, so the caller's hang-up can be scripted for this call.
        int id = SipEngine.incomingCall("sip:4855@sip.example.test", false);
        NewCallingActivity calling = callingScreen("com.selmevo.mobile.ACTION_SIP_INCOMING_CALL");
        View row = calling.findViewById(R.id.new_calling_active_call);
        await(() -> calling.getString(R.string.call_state_incoming).equals(status(row)));
        // 487 Request Terminated means the caller gave up before an answer; the call is logged as
        // missed.
        SipEngine.remoteEnds(id, 487, "Request Terminated");
        await(calling::isFinishing);
        assertEquals(CallLogManager.TYPE_MISSED, VippieApplication.getCallLog().getIncomingCalls("4855")[0].getType());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Passes if any active notification has the missed-call title.
        assertTrue(Arrays.stream(notifications.getActiveNotifications()).anyMatch(shown -> app.getString(R.string.notification_missed_call)
                .equals(shadowOf(shown.getNotification()).getContentTitle().toString())));
    }

    @Test
    public void registeringShowsLiveInTheStatusBar() throws Exception {
        // Answering only 100 Trying keeps registration pending, so the status bar has to show the
        // trying state.
        SipEngine.setRegistrarAnswer(100, "Trying"); // the registrar has not answered yet
        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class).setup().get();
        TextView state = dialer.findViewById(R.id.status_bar_register_state);
        assertEquals(dialer.getString(R.string.account_not_registered), state.getText().toString());
        VippieApplication.register();
        await(() -> dialer.getString(R.string.account_trying_register).equals(state.getText().toString()));
    }

    @Test
    public void dialpadContactMenuOpensCheckRateForTheTypedNumber() throws Exception {
        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class).setup().get();
        for (int key : new int[] { R.id.dialpad_btn_4, R.id.dialpad_btn_4, R.id.dialpad_btn_7, R.id.dialpad_btn_7 }) {
            tap(dialer.findViewById(key));
        }
        View contact = dialer.findViewById(R.id.add_contact_icon);
        // The add-contact icon only becomes visible once a number is typed, which can take a
        // looper round.
        await(() -> contact.getVisibility() == View.VISIBLE);
        contact.performLongClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int checkrate = -1;
        // The check-rate entry is found by its label, so the menu order does not matter; it stays
        // -1 if the entry is missing.
        for (int i = 0; i < menu.getCount(); i++) {
            if (dialer.getString(R.string.menu_checkrate).equals(menu.getItemAtPosition(i).toString())) {
                checkrate = i;
            }
        }
        shadowOf(menu).performItemClick(checkrate);
        Intent opened = shadowOf(dialer).getNextStartedActivity();
        assertEquals(CheckrateActivity.class.getName(), opened.getComponent().getClassName());
        // The typed digits travel to the check-rate screen as the prefix extra.
        assertEquals("4477", opened.getStringExtra("EXTRA_PREFIX"));
    }
}

