/*
 * Drives an incoming call through the calling screen, with a local back end and account started
 * before each test and stopped after it. answered() registers the account, has the engine ring
 * from 4855, builds the screen from the incoming-call intent and clicks an accept button. Tests
 * then use await to wait for the video views, a remote video offer dialog, a delivered in-call
 * message or a transfer. nextStarted waits for an intent that matches an action or class name, and
 * results are handed back by hand from screen to screen.
 */
package com.selmevo.mobile.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.selmevo.mobile.sip.PhoneSipService.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selmevo.backend.BackendServer;
import com.selmevo.host.PhoneContactsProvider;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.contacts.ContactInfoActivity;
import com.selmevo.mobile.contacts.ContactsActivity;
import com.selmevo.mobile.contacts.ContactsRepository;
import com.selmevo.mobile.messages.MessagesActivityCalling;
import com.selmevo.mobile.service.sip.SipEngine;
import com.selmevo.mobile.sip.PhoneSipService;
import com.selmevo.mobile.sip.SipCallsManager;
import com.voipswitch.messages.MessageDetails;
import com.voipswitch.sip.AbstractSipCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The calling screen of an answered call: its video, the peer's video offer, the in-call chat and transfer. */
@RunWith(RobolectricTestRunner.class)
public class CallingScreenTest {

    /**
     * The application whose started activities are read when no activity is given.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Starts the back end and account for the engine; stopAccount in @After shuts them down.
        backend = PhoneSipService.startAccount();
    }

    @After
    public void tearDown() throws Exception {
        PhoneSipService.stopAccount(backend);
    }

    /**
     * Uses await to wait until the next started intent has the given action or component class
     * name. The intent is taken from the given activity, or from the application when the activity
     * is null. Intents that match neither are consumed and dropped while waiting.
     */
    private Intent nextStarted(Activity from, String name) throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> {
            Intent next = from == null ? shadowOf(app).getNextStartedActivity() : shadowOf(from).getNextStartedActivity();
            if (next != null && (name.equals(next.getAction())
                    || next.getComponent() != null && name.equals(next.getComponent().getClassName()))) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** A call from 4855 rings on the calling screen and is answered there (with video or not). */
    private NewCallingActivity answered(int accept, boolean video) throws Exception {
        // The account must be registered before the engine delivers the incoming call.
        VippieApplication.register();
        await(VippieApplication.getSipManager()::isRegistered);
        SipCallsManager calls = (SipCallsManager) VippieApplication.getSipManager().getCallsManager();
        // The engine rings from 4855, with video or not, and returns the call's id for the lookup
        // below.
        int id = SipEngine.incomingCall("sip:4855@sip.example.test", video);
        Intent shown = nextStarted(null, "com.selmevo.mobile.ACTION_SIP_INCOMING_CALL");
        NewCallingActivity calling = Robolectric.buildActivity(NewCallingActivity.class, shown).setup().get();
        // The accept button is looked up inside the active-call view and clicked only once it is
        // visible.
        View accepting = calling.findViewById(R.id.new_calling_active_call).findViewById(accept);
        await(() -> accepting.getVisibility() == View.VISIBLE);
        accepting.performClick();
        // Returns once the calls manager reports this call accepted.
        await(() -> calls.findCall(id).isAccepted());
        return calling;
    }

    /**
     * Video counts as shown only when both video views are visible and the audio view is gone.
     */
    private static boolean showsVideo(Activity calling) {
        return calling.findViewById(R.id.new_calling_video).getVisibility() == View.VISIBLE
                && calling.findViewById(R.id.calling_video).getVisibility() == View.VISIBLE
                && calling.findViewById(R.id.new_calling_audio).getVisibility() == View.GONE;
    }

    @Test
    public void callAnsweredWithVideoShowsTheVideoContent() throws Exception {
        NewCallingActivity calling = answered(R.id.call_incoming_accept_video, true);
        await(() -> showsVideo(calling));
    }

    @Test
    public void videoOfferIsAskedAndAcceptingTurnsVideoOnInTheCall() throws Exception {
        NewCallingActivity calling = answered(R.id.call_incoming_accept, false);
        // Waits for the call to be active before checking the audio view, so the offer arrives in
        // a running audio call.
        await(() -> calling.activeCall != null && calling.activeCall.getState() == AbstractSipCall.STATE_ACTIVE);
        assertTrue(calling.findViewById(R.id.new_calling_audio).getVisibility() == View.VISIBLE);

        // The peer offers video on this call. The screen asks with a VideoOfferDialog, and
        // accepting it turns video on and closes the dialog.
        SipEngine.remoteOffersVideo(calling.activeCall.getId());
        await(() -> ShadowDialog.getLatestDialog() instanceof VideoOfferDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.remote_video_offer_video_accept).performClick();
        await(() -> calling.activeCall.isVideo() && showsVideo(calling));
        assertTrue(!offer.isShowing());
    }

    @Test
    public void inCallChatOpensForThePeerAndSends() throws Exception {
        NewCallingActivity calling = answered(R.id.call_incoming_accept, false);
        // The chat button opens MessagesActivityCalling for the peer, and the typed text is sent
        // from there.
        calling.findViewById(R.id.new_calling_chat).performClick();
        Intent open = nextStarted(calling, MessagesActivityCalling.class.getName());
        Activity chat = Robolectric.buildActivity(MessagesActivityCalling.class, open).setup().get();
        ((EditText) chat.findViewById(R.id.edt_message_content)).setText("on the line");
        chat.findViewById(R.id.btn_message_send).performClick();
        // Done when the message store holds, for 4855, a message with that text that is marked
        // delivered.
        await(() -> {
            List<?> sent = VippieApplication.getMessageStore().findMessages(0, "4855");
            return sent != null && sent.stream().anyMatch(m -> "on the line".equals(((MessageDetails) m).getText())
                    && ((MessageDetails) m).isDelivered());
        });
    }

    @Test
    public void transferReachesTheNumberPickedFromTheContacts() throws Exception {
        // A fresh contacts repository on the fake provider, holding only Anna with one mobile
        // number, for the transfer picker.
        java.lang.reflect.Field contacts = ContactsRepository.class.getDeclaredField("instance");
        contacts.setAccessible(true);
        contacts.set(null, null);
        Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
        ContentValues anna = new ContentValues();
        anna.put("display_name", "Anna Smith");
        String annaId = VippieApplication.getResolver().insert(ContactsContract.Contacts.CONTENT_URI, anna).getLastPathSegment();
        ContentValues phone = new ContentValues();
        phone.put("contact_id", Long.parseLong(annaId));
        phone.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        phone.put("data1", "+48 155 500 01");
        phone.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        VippieApplication.getResolver().insert(ContactsContract.Data.CONTENT_URI, phone);

        NewCallingActivity calling = answered(R.id.call_incoming_accept, false);
        AbstractSipCall call = (AbstractSipCall) calling.activeCall;
        calling.findViewById(R.id.new_calling_transfer).performClick();
        // Transfer opens ContactsActivity as a picker; once loaded, its list has two rows, Anna's
        // section header and Anna.
        Intent pick = nextStarted(calling, ContactsActivity.class.getName());
        ContactsActivity picker = Robolectric.buildActivity(ContactsActivity.class, pick).setup().get();
        ListView list = picker.getListView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 0);
        Intent number = nextStarted(picker, ContactInfoActivity.class.getName());
        ContactInfoActivity info = Robolectric.buildActivity(ContactInfoActivity.class, number).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // In the picker flow the paid call row finishes the details screen with a result instead
        // of placing a call.
        info.findViewById(R.id.contact_int_call_row).performClick();
        assertTrue(info.isFinishing());
        // Results are passed back by hand, from details to picker and from picker to calling
        // screen; the picker finishes on receiving its result.
        shadowOf(picker).receiveResult(number, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(calling).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The transfer ends the call, and its status names the target in the same int-prefixed
        // digits form as a paid call.
        await(() -> call.getState() == AbstractSipCall.STATE_ENDED);
        assertEquals("Transferred to sip:int4815550001@sip.example.test", call.getStatusText());
    }
}
