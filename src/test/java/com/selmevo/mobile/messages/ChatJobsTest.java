/*
 * Drives the app's chat screens under Robolectric against a local backend, with the app signed in
 * as 4812345 and registered over SIP. setUp clears the per-process singletons, installs the
 * contacts provider, starts the account and blocks until registration completes, so each test
 * starts registered with empty repositories. Peer traffic is fed in through
 * SipEngine.incomingMessage or through direct form posts to the group-chat service made as 700123.
 * Each test then polls with await until the message store or a screen's adapter shows the effect,
 * and only then asserts. tearDown stops the account that setUp started.
 */
package com.selmevo.mobile.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.selmevo.mobile.sip.PhoneSipService.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.ContextMenu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.selmevo.backend.BackendServer;
import com.selmevo.host.PhoneContactsProvider;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.attachment.AttachmentType;
import com.selmevo.mobile.contacts.ContactsRepository;
import com.selmevo.mobile.contacts.ParacerableContactEntry;
import com.selmevo.mobile.features.attachment.ImageViewer;
import com.selmevo.mobile.messages.groupchat.GroupChatManager;
import com.selmevo.mobile.net.FormPostClient;
import com.selmevo.mobile.service.sip.SipEngine;
import com.selmevo.mobile.sip.ContactUtils;
import com.selmevo.mobile.sip.PhoneSipService;
import com.selmevo.mobile.sip.SipCallsManager;
import com.selmevo.mobile.util.FeatureFlags;
import com.voipswitch.messages.MessageDetails;
import com.voipswitch.sip.SipUri;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** The chat jobs on the app's own screens, with a registered account; the peer comes in through the SIP engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Both classes hold their shared object in a static field named instance; setting it to
        // null stops contacts and group chats from one test leaking into the next. If either field
        // is renamed, getDeclaredField throws and every test in this class fails in setUp.
        for (Class<?> perProcess : new Class<?>[] { ContactsRepository.class, GroupChatManager.class }) {
            java.lang.reflect.Field instance = perProcess.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Registers PhoneContactsProvider under the system contacts authority, so inserts through
        // ContactsContract URIs, such as Carl's rows in the group-chat test, land in it.
        Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
        // The backend returned here is what tearDown stops and what tests add further accounts to;
        // 4812345 is the app's own login.
        backend = PhoneSipService.startAccount();
        backend.addAccount("4812345", "secret");
        VippieApplication.register();
        // Blocks until the SIP manager reports isRegistered; sends, calls and incoming messages in
        // the tests depend on registration having finished first.
        await(VippieApplication.getSipManager()::isRegistered);
    }

    @After
    public void tearDown() throws Exception {
        PhoneSipService.stopAccount(backend);
    }

    /**
     * Reads the one-to-one store (type 0) by login; a null result becomes an empty Vector, so
     * isEmpty and size checks never throw before the first message arrives.
     */
    private static Vector thread(String key) {
        Vector found = VippieApplication.getMessageStore().findMessages(0, key);
        return found == null ? new Vector() : found;
    }

    /**
     * Yields null while the thread is empty, which the await conditions use to wait for the first
     * message to be stored.
     */
    private static MessageDetails last(String key) {
        Vector found = thread(key);
        return found.isEmpty() ? null : (MessageDetails) found.lastElement();
    }

    private static MessagesActivity openChat(String login) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class)
                .putExtra("EXTRA_ADDRESS", login).putExtra("EXTRA_LOGIN", login);
        return Robolectric.buildActivity(MessagesActivity.class, open).setup().get();
    }

    private static void type(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.edt_message_content)).setText(text);
        chat.findViewById(R.id.btn_message_send).performClick();
    }

    private static View row(MessagesActivity chat, int position) {
        // Passing no convertView inflates and binds a new row each time, so the row always
        // reflects the adapter's current item.
        return chat.getAdapter().getView(position, null, chat.getListView());
    }

    @Test
    public void receivedMessageShowsAsReceivedWithItsUnreadCount() throws Exception {
        MsgThreadsActivity threads = Robolectric.buildActivity(MsgThreadsActivity.class).setup().get();
        SipEngine.incomingMessage("sip:4866@sip.example.test", "text/plain", "~[ID:77]hi there", "m1");
        // The threads adapter can still be null before the list first loads, so the condition
        // checks it before counting rows.
        await(() -> threads.adapter.getAdapter() != null && threads.adapter.getAdapter().getCount() == 1);
        View threadRow = threads.adapter.getAdapter().getView(0, null, threads.adapter);
        // The thread row shows the login followed by the unread count in parentheses; one unread
        // message gives "4866 (1)".
        assertEquals("4866 (1)", ((TextView) threadRow.findViewById(R.id.messages_threads_list_row_address)).getText().toString());
        assertFalse(last("4866").isOutgoing());
        assertFalse(last("4866").isIndicatorVisible());
    }

    @Test
    public void receivedPhotoOpensInTheViewer() throws Exception {
        // A real 4x4 JPEG is written and uploaded as 4812345; the returned id, parsed as a long,
        // is what buildFileName puts into the peer's message body.
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String id = VippieApplication.getInstance().getAttachmentManager().upload(photo.getPath(), "4812345", "image/jpeg");
        SipEngine.incomingMessage("sip:4866@sip.example.test", "text/plain",
                "~[ID:78]" + AttachmentType.buildFileName(Long.parseLong(id), 0, ".jpg"), "m2");
        // The message must be stored before the chat opens so that the adapter loads it, giving a
        // count of 1.
        await(() -> last("4866") != null);
        MessagesActivity chat = openChat("4866");
        await(() -> chat.getAdapter().getCount() == 1);
        // The bound row is thrown away; binding it once is the step this test needs before it
        // waits for the attachment to reach DOWNLOADED.
        row(chat, 0);
        await(() -> AttachmentType.DOWNLOADED.equals(
                VippieApplication.getInstance().getAttachmentManager().getProgress(Long.parseLong(id))));
        // Clicking the message of a downloaded image starts ImageViewer, which the assertion reads
        // from the next started activity.
        row(chat, 0).findViewById(R.id.messages_message).performClick();
        assertEquals(ImageViewer.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void peersTypingShowsInTheTitle() throws Exception {
        MessagesActivity chat = openChat("4866");
        // A typing notice arrives as info/typing+xml with state start; it only shows in the title,
        // so the thread stays empty.
        SipEngine.incomingMessage("sip:4866@sip.example.test", "info/typing+xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><info><typing_state>start</typing_state></info>", "t1");
        await(() -> chat.findViewById(R.id.messages_title_typing).getVisibility() == View.VISIBLE);
        assertTrue(thread("4866").isEmpty());
    }

    @Test
    public void failedMessageResentShowsDelivered() throws Exception {
        // With status 480 the first send fails: once it is no longer pending, its delivery state
        // reads -1.
        SipEngine.setMessageStatus(480);
        MessagesActivity chat = openChat("4899");
        ((EditText) chat.findViewById(R.id.edt_message_content)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        type(chat, "hello");
        await(() -> last("4899") != null && !VippieApplication.getMessageStore().isPending(last("4899")));
        assertEquals(-1, last("4899").getDeliveryState());

        // Status 200 applies from here, so the resend below is delivered.
        SipEngine.setMessageStatus(200);
        await(() -> chat.getAdapter().getCount() == 1);
        View sent = row(chat, 0);
        // Menu item id 1 is the resend action; onMenuItemSelected takes the row from getMenuInfo,
        // so the override supplies position 0 with the row built above.
        chat.onMenuItemSelected(0, new RoboMenuItem(1) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(sent, 0, 0);
            }
        });
        await(() -> last("4899").isDelivered());
        // The resend updates the stored message instead of adding a second one, so the thread
        // still holds one message.
        assertEquals(1, thread("4899").size());
    }

    @Test
    public void callFromTheChatReachesThePeersAddress() throws Exception {
        MessagesActivity chat = openChat("4899");
        // The options button opens a popup window; the call action is found in the latest popup's
        // content view.
        chat.findViewById(R.id.activity_title_messages_options).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.messages_thread_actions_call).performClick();
        SipCallsManager calls = (SipCallsManager) VippieApplication.getSipManager().getCallsManager();
        // Exactly one call is placed, to the chat's login on the account's SIP domain.
        await(() -> calls.getCalls().length == 1);
        assertEquals("sip:4899@sip.example.test", calls.getCalls()[0].getUri().getUriStringWithScheme());
    }

    @Test
    public void newMessageToAPickedNumberIsSent() throws Exception {
        MsgThreadsActivity threads = Robolectric.buildActivity(MsgThreadsActivity.class).setup().get();
        // The new-message entry is found by its visible text, and the intent it starts is used to
        // build the chat screen.
        clickText(threads.getWindow().getDecorView(), threads.getString(R.string.menu_new_msg));
        MessagesActivity chat = Robolectric.buildActivity(MessagesActivity.class,
                shadowOf(threads).getNextStartedActivity()).setup().get();
        // The picker result carries a SipUri under the key uri; receiveResult hands it back for
        // the intent that btn_pick_contact started.
        Intent picked = new Intent().putExtra("uri", SipUri.create("4877", "sip.example.test", null, null));
        chat.findViewById(R.id.btn_pick_contact).performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, picked);
        type(chat, "hello");
        // The number field formats what it shows (487-7); the message goes to the number.
        await(() -> last("4877") != null && last("4877").isDelivered());
        assertEquals("hello", last("4877").getText());
    }

    @Test
    public void groupChatIsCreatedAMessageSentToItAndAMembersReplyArrives() throws Exception {
        ContentResolver book = VippieApplication.getResolver();
        // Carl gets a contact row, a phone number and an IM row with the custom protocol
        // FeatureFlags.IM_PROTOCOL holding 700123; the picked entry below gives only the name and
        // that number.
        long carl = Long.parseLong(book.insert(ContactsContract.Contacts.CONTENT_URI, row("display_name", "Carl")).getLastPathSegment());
        book.insert(ContactsContract.Data.CONTENT_URI, row("contact_id", carl, "mimetype", Phone.CONTENT_ITEM_TYPE, "data1", "+48 155 500 07"));
        book.insert(ContactsContract.Data.CONTENT_URI, row("contact_id", carl, "mimetype", Im.CONTENT_ITEM_TYPE, "data1", "700123",
                "data5", Im.PROTOCOL_CUSTOM, "data6", FeatureFlags.IM_PROTOCOL));
        // 700123 needs its own backend account, because groupChatAs700123 signs in with it.
        backend.addAccount("700123", "pw");

        MsgThreadsActivity threads = Robolectric.buildActivity(MsgThreadsActivity.class).setup().get();
        clickText(threads.getWindow().getDecorView(), threads.getString(R.string.msg_threads_group_chat));
        GroupChatActivity group = Robolectric.buildActivity(GroupChatActivity.class, shadowOf(threads).getNextStartedActivity()).setup().get();
        ArrayList<ParacerableContactEntry> picked = new ArrayList<ParacerableContactEntry>();
        picked.add(new ParacerableContactEntry("Carl", "+48 155 500 07"));
        shadowOf(group).receiveResult(shadowOf(group).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("key_multiple_contacts_picked", picked));
        // address is filled in once the group chat exists after the pick; the polls and posts
        // below key on it.
        await(() -> group.address != null);
        String chat = group.address;
        type(group, "hello all");
        // After the one typed text, the group store (type 2) holds two messages for this chat.
        await(() -> VippieApplication.getMessageStore().findMessages(2, chat).size() == 2);

        // The peer's join adds a third adapter row, and its post adds a fourth, which is the
        // stored reply checked below.
        groupChatAs700123("op", "join", "id", chat);
        await(() -> group.getAdapter().getCount() == 3);
        groupChatAs700123("op", "post", "id", chat, "b", "hi back");
        await(() -> group.getAdapter().getCount() == 4);
        MessageDetails reply = (MessageDetails) VippieApplication.getMessageStore().findMessages(2, chat).lastElement();
        assertEquals("hi back", reply.getText());
        assertEquals("700123", reply.getLogin());
        assertEquals(0, group.getAdapter().getItemViewType(3));
        View replyRow = group.getAdapter().getView(3, null, group.getListView());
        assertEquals("hi back", ((TextView) replyRow.findViewById(R.id.messages_list_row_text)).getText().toString());
    }

    @Test
    public void groupChatAnotherUserCreatesWithUsAppearsAsAnInvitation() throws Exception {
        backend.addAccount("700123", "pw");
        MsgThreadsActivity threads = Robolectric.buildActivity(MsgThreadsActivity.class).setup().get();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification count is read before the peer acts, so the assertion checks that
        // exactly one notification was added.
        int before = shadowOf(notifications).size();
        // The peer creates a chat with the member list m naming 4812345, the app's own login; the
        // app lists it as a thread whose row starts with the invitation text.
        groupChatAs700123("op", "create", "n", "", "a", "700123", "m", "[{\"l\":\"4812345\",\"a\":\"4812345\"}]");
        await(() -> threads.adapter.getAdapter() != null && threads.adapter.getAdapter().getCount() == 1);
        View threadRow = threads.adapter.getAdapter().getView(0, null, threads.adapter);
        assertTrue(((TextView) threadRow.findViewById(R.id.messages_threads_list_row_address)).getText().toString()
                .startsWith(threads.getString(R.string.msg_threads_invitation)));
        assertEquals(before + 1, shadowOf(notifications).size());
    }

    /** The peer 700123's own call to the group-chat service, as its app would make it. */
    private static void groupChatAs700123(String... fields) {
        // The form starts with 700123's login and password under l and p, then adds the caller's
        // fields as name and value pairs; an odd number of fields throws
        // ArrayIndexOutOfBoundsException on the last name.
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("l", "700123"));
        form.add(new BasicNameValuePair("p", "pw"));
        for (int i = 0; i < fields.length; i += 2) form.add(new BasicNameValuePair(fields[i], fields[i + 1]));
        // Posts to /groupchat.ashx on the app's API server, so the backend sees the peer's call
        // just as it sees the app's own calls.
        String answer = new FormPostClient().execute(form, VippieApplication.getApiServer().buildUrl("/groupchat.ashx"));
        // Anything but an answer starting with {"r":200 fails the test, with the whole answer as
        // the message.
        assertTrue(answer, answer.startsWith("{\"r\":200"));
    }

    private static ContentValues row(Object... pairs) {
        ContentValues values = new ContentValues();
        // Pairs are read as key and value; each value is stored through String.valueOf, so Carl's
        // long id and Im.PROTOCOL_CUSTOM go in as text.
        for (int i = 0; i < pairs.length; i += 2) values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        return values;
    }

    private static void clickText(View view, String text) {
        // Searches depth first and clicks every TextView whose text matches, not only the first;
        // with no match nothing is clicked, and the next started activity stays null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
