/*
 * Exercises the app's SIP jobs under Robolectric: registration, boot start, outgoing, incoming and
 * parked calls, messages, presence, voicemail counts and the server list. The far end is
 * SipEngine, whose answers the tests set and whose events they inject through its static calls.
 * setUp uses PhoneSipService.startAccount to reset the process-wide SIP manager and message store,
 * start the back end and store account 4812345 on sip.example.test. tearDown stops the back end,
 * releases the engine and resets the manager again. The app starts SipService by intent, and await
 * plays the phone's part: it runs those starts, idles the main looper and polls a condition,
 * failing the test if the condition never holds within its round limit.
 */
package com.selmevo.mobile.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.selmevo.mobile.sip.PhoneSipService.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selmevo.backend.BackendServer;
import com.selmevo.mobile.DialerTabsActivity;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.voicemail.MainVoicemailActivity;
import com.selmevo.mobile.messages.TextMessage;
import com.selmevo.mobile.service.sip.SipEngine;
import com.voipswitch.calllog.CallLogManager;
import com.voipswitch.messages.MessageDetails;
import com.voipswitch.sip.AbstractSipCall;
import com.voipswitch.sip.SipAccount;
import com.voipswitch.sip.SipCall;
import com.voipswitch.sip.SipMessage;
import com.voipswitch.sip.SipPresenceListener;
import com.voipswitch.sip.SipRegistrationListener;
import com.voipswitch.sip.SipUri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The SIP jobs, started as the app starts them; the test plays the phone's part for the service. */
@RunWith(RobolectricTestRunner.class)
public class SipJobsTest {

    /**
     * Used for broadcasts, system services and resource strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the registration listener below; the refused-then-registered test asserts its
     * exact order as a string.
     */
    private final List<String> events = new ArrayList<String>();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = PhoneSipService.startAccount();
    }

    @After
    public void tearDown() throws Exception {
        PhoneSipService.stopAccount(backend);
    }


    /**
     * Because await asserts its condition, a test fails here if registration does not complete
     * within await's limit.
     */
    private SipManager registered() throws InterruptedException {
        VippieApplication.register();
        SipManager manager = VippieApplication.getSipManager();
        await(manager::isRegistered);
        return manager;
    }

    /**
     * Maps each callback to a short word; errors carry their code, so a 403 is recorded as "error
     * 403".
     */
    private final SipRegistrationListener registration = new SipRegistrationListener() {
        public void onRegistrationStarted(SipAccount account) {
            events.add("started");
        }

        public void onRegistrationSuccess(SipAccount account) {
            events.add("registered");
        }

        public void onRegistrationCleared(SipAccount account) {
            events.add("cleared");
        }

        public void onRegistrationError(SipAccount account, int code, int cseqMethod, String reason) {
            events.add("error " + code);
        }

        public void onUnregistered(SipAccount account) {
            events.add("unregistered");
        }
    };

    @Test
    public void anOpenVoicemailScreenShowsANewCount() throws Exception {
        registered();
        MainVoicemailActivity screen = Robolectric.buildActivity(MainVoicemailActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        TextView count = (TextView) screen.findViewById(R.id.voicemail_new_count);
        // The expected label is notification_voicemail_count formatted with 2, matching the 2 in
        // the Voice-Message line.
        SipEngine.mwi("Messages-Waiting: yes\r\nVoice-Message: 2/5\r\n");
        String shown = app.getString(R.string.notification_voicemail_count, 2);
        await(() -> {
            // Each poll also advances the main looper by 100 ms, so delayed UI updates get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shown.equals(count.getText().toString());
        });
    }

    @Test
    public void accountWithoutPasswordIsRefusedThenRegistersWithIt() throws Exception {
        // With an empty password the registration ends in error 403, even though the registrar
        // answer is set to 200.
        VippieApplication.getSettings().setAccount("4812345", "");
        SipManager manager = VippieApplication.getSipManager();
        manager.addRegistrationListener(registration);
        VippieApplication.register();
        await(() -> events.contains("error 403"));
        assertFalse(manager.isRegistered());

        VippieApplication.getSettings().setAccount("4812345", "secret");
        // reregister, not a second register call, retries with the restored password; the events
        // then show a second "started" followed by "registered".
        manager.reregister();
        await(manager::isRegistered);
        assertEquals("[started, error 403, started, registered]", events.toString());
    }

    @Test
    public void bootRegistersTheKnownAccountWhenAutostartIsOn() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Boot does not register at once. It schedules an alarm, and Robolectric does not fire
        // alarms, so the test sends its PendingIntent itself.
        shadowOf(Looper.getMainLooper()).idle();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        await(VippieApplication.getSipManager()::isRegistered);
    }

    @Test
    public void outgoingCallDialsRingsAnswersAndHangsUp() throws Exception {
        SipCallsManager calls = (SipCallsManager) registered().getCallsManager();
        List<Integer> states = new ArrayList<Integer>();
        calls.addListener(new CallStateListener() {
            @Override
            protected void onCallsChanged(SipCall[] activeCalls, SipCall attendedCall) {
                // A state is recorded only when it differs from the last one, so repeated notices
                // of the same state add one entry; the list then holds each state waited for once,
                // in the order reached.
                if (states.isEmpty() || states.get(states.size() - 1) != attendedCall.getState()) {
                    states.add(attendedCall.getState());
                }
            }
        });
        SipCall call = calls.makeCall(SipUri.create("4899", "sip.example.test", null, null), false);
        await(() -> states.contains(SipCall.STATE_DIALING));
        // Plays the far end: first it rings, then it answers.
        SipEngine.remoteRings(call.getId());
        await(() -> states.contains(SipCall.STATE_RINGING));
        SipEngine.remoteAnswers(call.getId());
        await(() -> states.contains(SipCall.STATE_ACTIVE));
        calls.hangup(call);
        await(() -> states.contains(SipCall.STATE_ENDED));
        assertEquals("[2, 3, 4, 5]", states.toString());
        assertEquals(0, calls.getCalls().length);
        // A call ended by the local user after being answered leaves no failure code and leaves
        // the list.
        assertEquals(0, call.getFailureCode());
    }

    @Test
    public void parkedCallIsPlacedWhenAnsweredAndItsTimeoutEndsIt() throws Exception {
        SipManager manager = registered();
        ParkingSipCall parked = new ParkingSipCall(SipUri.create("4877", "sip.example.test", null, null), 0, "4877", false);
        manager.getCallHandler().setParkingCall(parked);
        manager.getCallHandler().setParkingNumber("4877");
        // The parking call and number are set on the call handler before the answer, so answering
        // places the parked call on the engine.
        manager.getCallsManager().answer(parked, false);
        assertTrue(SipEngine.isCallActive(parked.getId()));
        // What the call's timer runs after 30 seconds.
        new ParkingTimeoutTask(parked).run();
        assertFalse(SipEngine.isCallActive(parked.getId()));
    }

    @Test
    public void callHungUpBeforeItIsAnsweredIsNoFailureAndLeavesTheList() throws Exception {
        SipCallsManager calls = (SipCallsManager) registered().getCallsManager();
        // Hung up right after dialing, before any ring from the far end; this still counts as no
        // failure.
        SipCall call = calls.makeCall(SipUri.create("4899", "sip.example.test", null, null), false);
        calls.hangup(call);
        await(() -> call.getState() == SipCall.STATE_ENDED);
        assertEquals(0, call.getFailureCode());
        assertEquals(0, calls.getCalls().length);
    }

    @Test
    public void incomingCallIsAnsweredOrRejectedIntoTheCallLog() throws Exception {
        SipCallsManager calls = (SipCallsManager) registered().getCallsManager();
        int first = SipEngine.incomingCall("sip:4877@sip.example.test", false);
        // findCall returns null until the manager has taken in the engine's new call.
        await(() -> calls.findCall(first) != null);
        AbstractSipCall call = calls.findCall(first);
        assertTrue(call.isIncoming());
        assertEquals(SipCall.STATE_INCOMING, call.getState());
        // The caller's display name is the user part with a plus in front of it.
        assertEquals("+4877", call.getUri().getDisplayName());
        calls.answer(call, false);
        await(() -> call.getState() == SipCall.STATE_ACTIVE);

        int second = SipEngine.incomingCall("sip:4866@sip.example.test", false);
        await(() -> calls.findCall(second) != null);
        // Rejecting the second call while the first is active logs it as missed for 4866 and
        // leaves only the first call in the list.
        calls.hangup(calls.findCall(second));
        await(() -> calls.findCall(second) == null);
        assertEquals(CallLogManager.TYPE_MISSED, VippieApplication.getCallLog().getIncomingCalls("4866")[0].getType());
        assertEquals(1, calls.getCalls().length);
    }

    @Test
    public void sentMessageIsMarkedByItsSendStatusAndIncomingOnesAreStored() throws Exception {
        SipManager manager = registered();
        SipUri peer = SipUri.create("4877", "sip.example.test", null, null);
        MessageDetails delivered = sendStored(manager, peer, "hello");
        // Sends after this point get status 480. The failed message must leave the pending state
        // without being marked delivered.
        SipEngine.setMessageStatus(480);
        MessageDetails failed = sendStored(manager, peer, "anyone?");
        await(() -> delivered.isDelivered() && VippieApplication.getMessageStore().findMessages(0, "4877").size() == 2
                && !VippieApplication.getMessageStore().isPending(failed));
        assertFalse(failed.isDelivered());

        // The stored text drops the "~[ID:77]" prefix from the body, leaving "hi there".
        SipEngine.incomingMessage("sip:4866@sip.example.test", "text/plain", "~[ID:77]hi there", "m1");
        // The null check covers findMessages before any message for that address is stored.
        await(() -> VippieApplication.getMessageStore().findMessages(0, "4866") != null
                && VippieApplication.getMessageStore().findMessages(0, "4866").size() == 1);
        assertEquals("hi there", ((MessageDetails) VippieApplication.getMessageStore().findMessages(0, "4866").get(0)).getText());
    }

    @Test
    public void messageTypedInTheConversationIsSentAndKeptDelivered() throws Exception {
        // Makes the contacts authority resolvable for the conversation screen.
        Robolectric.setupContentProvider(com.selmevo.host.PhoneContactsProvider.class, android.provider.ContactsContract.AUTHORITY);
        registered();
        Intent open = new Intent(app, com.selmevo.mobile.messages.MessagesActivity.class)
                .putExtra("EXTRA_ADDRESS", "4899").putExtra("EXTRA_LOGIN", "4899");
        android.app.Activity chat = Robolectric.buildActivity(com.selmevo.mobile.messages.MessagesActivity.class, open).setup().get();
        ((android.widget.EditText) chat.findViewById(com.selmevo.mobile.R.id.edt_message_content)).setText("hello");
        chat.findViewById(com.selmevo.mobile.R.id.btn_message_send).performClick();
        // Status 200 from setUp lets the typed message be marked delivered.
        await(() -> VippieApplication.getMessageStore().findMessages(0, "4899").size() == 1
                && ((MessageDetails) VippieApplication.getMessageStore().findMessages(0, "4899").get(0)).isDelivered());
        assertEquals("hello", ((MessageDetails) VippieApplication.getMessageStore().findMessages(0, "4899").get(0)).getText());
    }

    /**
     * Stores the message before sending it, so its confirmation id has a stored message for the
     * send status to mark. The SIP body is the message header followed by the text, and the send
     * must be accepted.
     */
    private static MessageDetails sendStored(SipManager manager, SipUri to, String text) {
        MessageDetails m = TextMessage.createMessage(to.getUser(), to.getAddress(), text, new Date(), -1,
                MessageDetails.newConfirmationId());
        VippieApplication.getMessageStore().storeMessage(m, true);
        assertTrue(manager.getMessagesManager().send(new SipMessage("text/plain", to, null, m.getHeader() + text),
                m.getConfirmationId()));
        return m;
    }

    @Test
    public void presenceReachesItsListenersAndVoicemailCountIsNotified() throws Exception {
        SipManager manager = registered();
        List<String> seen = new ArrayList<String>();
        manager.getPresenceService().addListener(new SipPresenceListener() {
            public void onPresenceChanged(SipUri uri, int status, String text) {
                seen.add(uri.getUser() + " " + status + " " + text);
            }

            public void onPresenceCleared() {
            }

            public void onAvatarChanged(SipUri uri, String alc) {
                seen.add("avatar " + alc);
            }
        });
        // One notification yields two listener events: the status text, then the alc value as an
        // avatar change.
        SipEngine.presence("sip:4877@sip.example.test", 1, "<alc>2026-12-01 10:00:00</alc><text>In a meeting</text>");
        await(() -> seen.size() == 2);
        assertEquals("[4877 1 In a meeting, avatar 2026-12-01 10:00:00]", seen.toString());
        // The presence manager keeps the last status text per URI.
        assertEquals("In a meeting", manager.getPresenceManager().getPresence(SipUri.parse("sip:4877@sip.example.test")).getStatusText());

        SipEngine.mwi("Messages-Waiting: yes\r\nVoice-Message: 2/5\r\n");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification count is taken before waiting, so only a notification added by the MWI
        // ends the wait.
        int before = shadowOf(notifications).size();
        await(() -> shadowOf(notifications).size() > before);
    }

    @Test
    public void statusTypedInTheProfileReachesAnotherUsersPresence() throws Exception {
        SipManager manager = registered();
        android.app.Activity profile = Robolectric.buildActivity(com.selmevo.mobile.features.profile.MyProfileActivity.class).setup().get();
        android.widget.EditText status = (android.widget.EditText) profile.findViewById(com.selmevo.mobile.R.id.profile_status);
        status.performClick();
        status.setText("Out for lunch");
        // The status is committed by the editor's done action, not by typing.
        status.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        awaitStatusSeenByAnotherUser(manager, "Out for lunch");
    }

    /** Another user signs in on this phone's SIP server and watches the first one. */
    private static void awaitStatusSeenByAnotherUser(SipManager manager, String status) throws InterruptedException {
        // The same manager is switched to account 4877 and re-registered, then waits until the
        // first account's presence shows the status.
        VippieApplication.getSettings().setAccount("4877", "secret");
        manager.reregister();
        SipUri first = SipUri.parse("sip:4812345@sip.example.test");
        await(() -> status.equals(manager.getPresenceManager().getPresence(first).getStatusText()));
    }

    @Test
    public void statusTypedInTheMoreMenuReachesAnotherUsersPresence() throws Exception {
        SipManager manager = registered();
        Robolectric.buildActivity(DialerTabsActivity.class).setup().get().findViewById(R.id.tab_more).performClick();
        // The more tab opens a popup; its status entry opens an alert dialog whose view is the
        // text field.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.more_status).performClick();
        android.app.AlertDialog editor = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) shadowOf(editor).getView()).setText("In a meeting");
        editor.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the dialog's handling run before the account is switched.
        shadowOf(Looper.getMainLooper()).idle();
        awaitStatusSeenByAnotherUser(manager, "In a meeting");
    }

    @Test
    public void serverListFromTheBackEndSetsTheAccountsSipServer() throws Exception {
        backend.publishSipServer("48", "sip.pl.example.test");
        backend.publishSipServer("4812", "sip.city.example.test");
        backend.publishSipServer("49", "sip.de.example.test");
        registered();
        // Account 4812345 matches both 48 and 4812, and the longer prefix 4812 wins. Likewise 4930
        // matches only 49, so it gets the de server.
        await(() -> "sip.city.example.test".equals(VippieApplication.getSettings().getSipServer()));
        assertEquals("sip.de.example.test", SipServersManager.getServerForNumber("4930"));
    }
}
