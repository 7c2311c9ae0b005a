/*
 * Robolectric tests for the contacts screens, run against a fake contacts provider and a local
 * back end started for each test. Each test starts from @Before, which drops the cached contacts
 * repository, installs the provider and adds two plain contacts. @After empties the app's contacts
 * table and shuts down the back end and SIP engine. Helpers insert contacts or app users straight
 * through the content resolver, register the account by driving the SIP service until the engine
 * reports registration, and wait on loaders by sleeping and draining the main looper. Tests then
 * click views and check started intents, placed calls or back-end replies.
 */
package com.selmevo.mobile.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selmevo.backend.BackendServer;
import com.selmevo.host.PhoneContactsProvider;
import com.selmevo.mobile.R;
import com.selmevo.mobile.SessionStore;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.search.UserAddActivity;
import com.selmevo.mobile.messages.GroupChatActivity;
import com.selmevo.mobile.messages.MessagesActivity;
import com.selmevo.mobile.service.SipService;
import com.selmevo.mobile.service.sip.SipEngine;
import com.selmevo.mobile.settings.AccountSettings;
import com.selmevo.mobile.sip.PhoneSipService;
import com.selmevo.mobile.sip.SipCallsManager;
import com.voipswitch.sip.SipCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The contacts tab lists the address book; a contact's screen shows its numbers, keeps its star and offers
 * an app user's free actions or a plain number's invite and paid call; app users are picked for a group chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {
    private long annaId;
    private BackendServer backend;

    /**
     * Inserts the contact row first because the phone data row must carry its id as contact_id.
     * The id is read from the last path segment of the URI the insert returns. The number is
     * stored as given, with its plus sign and spaces, and is marked as a mobile number.
     */
    private static long addContact(String name, String number) {
        android.content.ContentResolver resolver = VippieApplication.getResolver();
        ContentValues contact = new ContentValues();
        contact.put("display_name", name);
        long id = Long.parseLong(resolver.insert(ContactsContract.Contacts.CONTENT_URI, contact).getLastPathSegment());
        ContentValues phone = new ContentValues();
        phone.put("contact_id", id);
        phone.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        phone.put("data1", number);
        phone.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        resolver.insert(ContactsContract.Data.CONTENT_URI, phone);
        return id;
    }

    /** An app user: a phone number and the app id beside it, as the app writes it (an IM row of its protocol). */
    private static long addAppUser(String name, String number, String login) {
        // Builds on a plain contact, so the app user also has a phone row. The extra IM row puts
        // the login in data1, marks the protocol as custom in data5 and names it in data6 with the
        // app's protocol value.
        long id = addContact(name, number);
        ContentValues appId = new ContentValues();
        appId.put("contact_id", id);
        appId.put("mimetype", ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE);
        appId.put("data1", login);
        appId.put("data5", ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM);
        appId.put("data6", com.selmevo.mobile.util.FeatureFlags.IM_PROTOCOL);
        VippieApplication.getResolver().insert(ContactsContract.Data.CONTENT_URI, appId);
        return id;
    }

    /** Registers the account with the engine, playing the phone's part for the SIP service. */
    private static void registered() throws Exception {
        // Starts from a fresh SIP manager, so no registration or call left by an earlier test
        // counts here.
        PhoneSipService.resetSipManager();
        AccountSettings settings = VippieApplication.getSettings();
        settings.setSipServer("sip.example.test");
        settings.getEntry("settings_key_turn_server").setValue("turn_disabled");
        settings.setAccount("4812345", "secret");
        // The engine's registrar will answer 200 OK, which is what lets the registration below
        // succeed.
        SipEngine.setRegistrarAnswer(200, "OK");
        VippieApplication.register();
        ServiceController<SipService> service = null;
        // Polls at most 300 rounds of at least 10 ms each. Every round lets PhoneSipService start
        // any requested SIP service, passing back the controller it made before and the round
        // number. It then drains the main looper so the service's posted work runs, and sleeps.
        // The loop ends as soon as the manager reports registration.
        for (int i = 0; i < 300 && !VippieApplication.getSipManager().isRegistered(); i++) {
            service = PhoneSipService.startRequested(RuntimeEnvironment.getApplication(), service, i);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if the rounds ran out before registration.
        assertTrue(VippieApplication.getSipManager().isRegistered());
    }

    /**
     * Opens the details screen for a contact id through the full setup, then drains the main
     * looper so work the screen posted while loading has run before any view is read.
     */
    private static ContactInfoActivity details(long id) {
        Intent open = new Intent().putExtra(ContactInfoActivity.EXTRA_CONTACT_ID, id);
        ContactInfoActivity info = Robolectric.buildActivity(ContactInfoActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return info;
    }

    /**
     * The calls placed so far, in the order they were made, reached through a cast to
     * SipCallsManager.
     */
    private static SipCall[] calls() {
        return ((SipCallsManager) VippieApplication.getSipManager().getCallsManager()).getCalls();
    }

    /**
     * Runs after each test: empties the app's contacts table, stops the back end, then releases
     * the engine and drops the SIP manager, so the next test's setup starts without them.
     */
    @After
    public void releaseEngine() throws Exception {
        // The app's own database outlives the test; the app addresses kept in it are this test's.
        SessionStore.getDatabase().delete("contacts", null, null);
        backend.stop();
        SipEngine.release();
        PhoneSipService.resetSipManager();
    }

    @Before
    public void addressBook() throws Exception {
        // The contacts store is one per process; each test reads its own address book.
        java.lang.reflect.Field instance = ContactsRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Installs the fake provider under the contacts authority; it has to be in place before
        // the inserts below, which go to that authority.
        Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
        // The app's back end: an unreachable one clears the session and closes the SIP stack.
        backend = BackendServer.start();
        // The app's API calls go to this test's back end.
        VippieApplication.getSettings().setApiUrl(backend.getBaseUrl());
        // Two plain contacts with no app id: Anna, whose id is kept, and Bob. Their names start
        // with different letters, so the list shows two sections.
        annaId = addContact("Anna Smith", "+48 155 500 01");
        addContact("Bob", "+44 777 000 03");
    }

    /** The screen once its loader has listed the address book. */
    private static <T extends ContactsActivity> T loaded(T tab) throws InterruptedException {
        // Polls up to 50 times, 100 ms apart (about 5 s), draining the main looper each time so
        // the loader's result is delivered. It returns the screen even if the list never arrived,
        // leaving the test's own assertions to fail.
        for (int i = 0; i < 50 && tab.contactItems == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return tab;
    }

    /**
     * Renders the adapter as one token per position, each followed by '|'. A null item, which the
     * list uses for a section header, becomes '#'; any other item becomes its display name. Two
     * contacts under A and B give "#|Anna Smith|#|Bob|".
     */
    private static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            text.append(row == null ? "#" : ((ContactListItem) row).getDisplayName()).append('|');
        }
        return text.toString();
    }

    @Test
    public void tabListsTheAddressBookAndOpensAContact() throws Exception {
        // Expected order: the A header, Anna, the B header, Bob.
        ContactsActivity tab = loaded(Robolectric.buildActivity(ContactsActivity.class).setup().get());
        ListView list = tab.getListView();
        assertEquals("#|Anna Smith|#|Bob|", rows(list));

        // Position 1 is Anna, since position 0 is her section header; the click must start the
        // details screen with her id.
        list.performItemClick(null, 1, 0);
        Intent opened = shadowOf(tab).getNextStartedActivity();
        assertEquals(ContactInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(annaId, opened.getLongExtra(ContactInfoActivity.EXTRA_CONTACT_ID, -1));
    }

    @Test
    public void contactScreenShowsNumbersAndKeepsTheStar() {
        Intent open = new Intent().putExtra(ContactInfoActivity.EXTRA_CONTACT_ID, annaId);
        ContactInfoActivity info = Robolectric.buildActivity(ContactInfoActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Anna Smith", ((TextView) info.findViewById(R.id.title_label)).getText().toString());
        assertEquals("+48 155 500 01",
                ((TextView) info.findViewById(R.id.contacts_info_numbers_number)).getText().toString());

        ((ImageButton) info.findViewById(R.id.contact_favorite)).performClick();
        // The star click above sets the contact's starred column in the provider to 1, and the
        // second click sets it back to 0.
        assertEquals(1, starred(annaId));
        ((ImageButton) info.findViewById(R.id.contact_favorite)).performClick();
        assertEquals(0, starred(annaId));
    }

    @Test
    public void appUsersDetailsOfferFreeCallVideoAndChat() throws Exception {
        // Carl has both a phone row and an app id, so his details show the free actions and hide
        // the invite.
        long carl = addAppUser("Carl", "+48 155 500 07", "700123");
        // Registration comes first so the free call and video buttons can place calls through the
        // engine.
        registered();
        ContactInfoActivity info = details(carl);
        assertEquals(View.VISIBLE, info.findViewById(R.id.vippie_freecall_row).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.vippie_freevid).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.vippie_freesms_row).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.contact_info_invite_section).getVisibility());

        // One free call and then one free video call make two calls, in that order.
        info.findViewById(R.id.vippie_freecall).performClick();
        info.findViewById(R.id.vippie_freevid).performClick();
        assertEquals(2, calls().length);
        // The callee is the number's digits: "+48 155 500 07" loses its plus sign and spaces to
        // become "4815550007".
        assertEquals("4815550007", calls()[0].getUri().getUser());
        assertFalse(calls()[0].isVideo());
        assertTrue(calls()[1].isVideo());

        // Each placed call started a calling screen; draining those intents leaves the chat intent
        // as the next one.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the calling screens of the two calls
        }
        // The free chat opens the messages screen at the same digits-only address and places no
        // further call, so the count stays at 2.
        info.findViewById(R.id.vippie_freesms).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("4815550007", chat.getStringExtra("EXTRA_ADDRESS"));
        assertEquals(2, calls().length);
    }

    @Test
    public void appUsersDetailsWithoutTheSmsPanelOfferNoFreeSms() throws Exception {
        long carl = addAppUser("Carl", "+48 155 500 07", "700123");
        Intent open = new Intent().putExtra(ContactInfoActivity.EXTRA_CONTACT_ID, carl);
        // The panels value keeps every bit of Integer.MAX_VALUE except 128. With it the screen
        // hides the free SMS button while the free call button stays visible. No registration is
        // done because only visibility is checked.
        ContactInfoActivity.putPanelsExtra(open, Integer.MAX_VALUE & ~128);
        ContactInfoActivity info = Robolectric.buildActivity(ContactInfoActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, info.findViewById(R.id.vippie_freecall).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.vippie_freesms).getVisibility());
    }

    @Test
    public void plainNumbersDetailsOfferTheInviteAndAPaidCall() throws Exception {
        // Anna has no app id, so her screen hides the free call row and shows the invite and the
        // paid call row.
        registered();
        ContactInfoActivity info = details(annaId);
        assertEquals(View.GONE, info.findViewById(R.id.vippie_freecall_row).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.contact_info_invite_section).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.contact_int_call_row).getVisibility());

        // The paid call dials the same digits with an "int" prefix: "+48 155 500 01" becomes
        // "int4815550001".
        info.findViewById(R.id.contact_int_call).performClick();
        assertEquals(1, calls().length);
        assertEquals("int4815550001", calls()[0].getUri().getUser());
    }

    @Test
    public void foundUserAddedFromTheSearchShowsInTheContactsTab() throws Exception {
        // A user the back end's search will find by the name Carl; its un and pn values are
        // checked against the app's login lookup at the end.
        java.util.Map<String, String> carl = new java.util.HashMap<String, String>();
        carl.put("l", "77");
        carl.put("fn", "Carl");
        carl.put("ln", "Stone");
        carl.put("un", "carl77");
        carl.put("pn", "4912345");
        backend.features.addUser(carl);
        UserAddActivity search = Robolectric.buildActivity(UserAddActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_text)).setText("Carl");
        search.findViewById(R.id.search_btn).performClick();
        ListView results = (ListView) search.findViewById(R.id.search_results_list);
        // Waits up to about 5 s for the search reply to fill the results list.
        for (int i = 0; i < 50 && (results.getAdapter() == null || results.getAdapter().getCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Picks the first result, fills in the name fields and creates the contact; the add screen
        // finishes once it is saved.
        results.performItemClick(null, 0, 0);
        ((EditText) search.findViewById(R.id.first_name_val)).setText("Carl");
        ((EditText) search.findViewById(R.id.last_name_val)).setText("Stone");
        search.findViewById(R.id.create).performClick();
        assertTrue(search.isFinishing());

        ContactsActivity tab = loaded(Robolectric.buildActivity(ContactsActivity.class).setup().get());
        // Carl Stone now has a contact of his own, under a third section.
        assertEquals("#|Anna Smith|#|Bob|#|Carl Stone|", rows(tab.getListView()));
        // After the add, the app maps the found user's pn number to its un login.
        assertEquals("carl77", VippieApplication.getSipManager().getContactUtils().getLogin("4912345"));
    }

    @Test
    public void groupChatIsCreatedWithTwoPickedAppUsers() throws Exception {
        // Two app users besides the plain Anna and Bob from @Before.
        addAppUser("Carl", "+48 155 500 07", "700123");
        addAppUser("Dora", "+48 155 500 08", "700124");
        // The same account is known to the back end and set in the app, and the poll below uses it
        // as well.
        backend.addAccount("4812345", "secret");
        VippieApplication.getSettings().setAccount("4812345", "secret");
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class).setup().get();
        // Setting up the group chat screen at once starts the picker for a result. That intent
        // builds the picker and later carries the picker's result back.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        ContactsMultipleActivity picker = loaded(Robolectric.buildActivity(ContactsMultipleActivity.class, pick).setup().get());
        ListView list = picker.getListView();
        // Anna and Bob have no app id: the picker offers only the app users.
        assertEquals("#|Carl|#|Dora|", rows(list));
        // Ticks Carl's and Dora's rows by clicking the checkbox in a row view built for each
        // position; header positions are null and are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row != null && "Carl Dora".contains(((ContactListItem) row).getDisplayName())) {
                list.getAdapter().getView(i, null, list).findViewById(R.id.contacts_row_check).performClick();
            }
        }
        // Done hands the picked contacts back as the picker's result, which is delivered to the
        // chat screen as the answer to its pick request.
        picker.findViewById(R.id.contacts_done).performClick();
        shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // Polls the back end's groupchat endpoint with a get for group 10001 under the test
        // account, until the reply contains "r":200. It tries up to 50 times, 100 ms apart, and
        // drains the main looper between tries.
        String group = "";
        for (int i = 0; i < 50 && !group.contains("\"r\":200"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            group = new com.selmevo.mobile.net.FormPostClient().execute(java.util.Arrays.asList(
                    new org.apache.http.message.BasicNameValuePair("op", "get"),
                    new org.apache.http.message.BasicNameValuePair("l", "4812345"),
                    new org.apache.http.message.BasicNameValuePair("p", "secret"),
                    new org.apache.http.message.BasicNameValuePair("id", "10001")),
                    backend.getBaseUrl() + "/groupchat.ashx");
        }
        // The group must list both picked users' app logins; the last reply is the failure
        // message.
        assertTrue(group, group.contains("\"l\":\"700123\"") && group.contains("\"l\":\"700124\""));
    }

    /**
     * Reads the starred column of the contact's own row. The row must exist, and the cursor is
     * closed before the value is returned.
     */
    private static int starred(long id) {
        Cursor starred = VippieApplication.getResolver().query(
                Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(id)),
                new String[]{"starred"}, null, null, null);
        assertTrue(starred.moveToFirst());
        int value = starred.getInt(0);
        starred.close();
        return value;
    }

    @Test
    public void numberFindsItsContactAndADeletedContactIsGone() {
        ContactsRepository contacts = VippieApplication.getContactsManager();
        // Looking up the number exactly as it was stored finds Anna's contact.
        com.voipswitch.contacts.Contact anna = contacts.getContactByAddress("+48 155 500 01", false);
        assertEquals(annaId, anna.getId());
        // Deleting succeeds, and clearing the cache makes the repository read the provider again,
        // leaving only Bob.
        assertTrue(contacts.deleteContact(anna));
        contacts.clearCache();
        assertEquals(1, contacts.getContacts().length);
        // An address with no contact gives back a contact whose id is -1, not null.
        assertEquals(-1, contacts.getContactByAddress("+48 155 500 01", false).getId());
    }

    @Test
    public void chatWithALoginShowsTheContactWithExactlyThatLogin() throws Exception {
        // The app address kept for Anna's entry: her login.
        ContentValues annas = new ContentValues();
        // The row ties Anna's contact key to the login annxb in the app's own contacts table,
        // which @After empties.
        annas.put("key", VippieApplication.getContactsManager().getKeyById(annaId));
        annas.put("sip_login", "annxb");
        SessionStore.getDatabase().insert("contacts", null, annas);
        // A chat with "AnnXB" is titled with Anna's name, so the login matches without regard to
        // case. "ann_b" matches no row, and its title falls back to the login itself.
        assertEquals("Anna Smith", chatTitle("AnnXB"));
        assertEquals("ann_b", chatTitle("ann_b"));
    }

    /**
     * Opens a chat screen with the login as both the address and login extras, and returns the
     * title it shows.
     */
    private static String chatTitle(String login) {
        Intent open = new Intent().putExtra("EXTRA_ADDRESS", login).putExtra("EXTRA_LOGIN", login);
        MessagesActivity chat = Robolectric.buildActivity(MessagesActivity.class, open).setup().get();
        return ((TextView) chat.findViewById(R.id.messages_title_text)).getText().toString();
    }

    @Test
    public void newAvatarDateInAContactsPresenceFetchesTheAvatar() throws Exception {
        // A second back end for this test only. The API URL is pointed at it, and it is stopped in
        // finally, while the one from @Before is stopped in @After.
        com.selmevo.backend.BackendServer backend = com.selmevo.backend.BackendServer.start();
        com.selmevo.mobile.features.avatars.AvatarListener listener = null;
        try {
            VippieApplication.getSettings().setApiUrl(backend.getBaseUrl());
            // Bob uploads an avatar while the account is his; the account then switches to Anna,
            // who receives his presence.
            backend.registration.addUser("bob", "pw", "bob@example.test");
            backend.registration.addUser("anna", "pw1", "anna@example.test");
            VippieApplication.getSettings().setAccount("bob", "pw");
            java.io.File picture = java.io.File.createTempFile("avatar", ".jpg");
            java.nio.file.Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
            com.selmevo.mobile.features.avatars.AvatarManager.uploadAvatar(picture.getPath());
            VippieApplication.getSettings().setAccount("anna", "pw1");

            Robolectric.buildActivity(ContactsActivity.class).setup();
            com.selmevo.mobile.features.avatars.AvatarManager avatars = VippieApplication.getInstance().getAvatarManager();
            // Filled by the avatar callbacks and read by the polling loop below, so it uses a list
            // that is safe to share between threads.
            final java.util.List<String> arrived = new java.util.concurrent.CopyOnWriteArrayList<String>();
            listener = new com.selmevo.mobile.features.avatars.AvatarListener() {
                public void onAvatarLoaded(String login) { arrived.add(login); }
                public void onOwnAvatarLoaded() { }
                public void onAvatarFailed(String error) { }
            };
            avatars.addListener(listener);
            ((com.selmevo.mobile.presence.PresenceServiceImpl) VippieApplication.getInstance().getPresenceService())
                    .onPresence(com.voipswitch.sip.SipUri.parse("sip:bob@sip.example.test"), 1, "<alc>2026-12-01T10:00:00</alc>");
            // Waits up to about 5 s for the avatar callback.
            for (int i = 0; i < 50 && arrived.isEmpty(); i++) {
                Thread.sleep(100);
            }
            // Exactly one avatar arrived, Bob's. His file is on disk, and the change time read
            // from the presence is stored.
            assertEquals("[bob]", arrived.toString());
            assertTrue(new java.io.File(avatars.getAvatarPath("bob")).exists());
            assertEquals("2026-12-01T10:00:00", avatars.getLastChange("bob"));
        } finally {
            // Removed in finally so the listener does not outlive the test.
            VippieApplication.getInstance().getAvatarManager().removeListener(listener);
            backend.stop();
        }
    }
}
