/*
 * Lists the stored conversations and keeps the list current: each load request or new message from
 * the message store starts a fresh AllThreadsLoader that is given this activity's handler. The
 * message-store listener is registered from onCreate to onDestroy, the presence listener only
 * while the activity is resumed. A tap on a thread goes through openThread, which picks the screen
 * by the thread's type.
 */
package com.selmevo.mobile.messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.messages.widget.MessageThreadsList;
import com.voipswitch.messages.ChatThread;
import com.voipswitch.messages.ChatThread2;
import com.voipswitch.messages.MessageDetails;
import com.voipswitch.messages.MessageListener;

/**
 * The message-threads tab: every stored conversation, newest first. The threads are loaded off
 * the main thread and loaded again whenever the message store changes; a tap opens the thread.
 * Its two buttons start a new conversation and a new group chat.
 */
public class MsgThreadsActivity extends Activity implements MessageListener {
    MessageThreadsList adapter;
    /**
     * Handed to every loader that loadThreads starts.
     */
    final Handler handler = new ThreadsHandler(this);
    private TextView emptyView;
    private BitmapCallback bitmapCallback;
    /**
     * Added in onResume and removed in onPause, so presence updates arrive only while the screen
     * is in front.
     */
    private final ThreadsSipListener presenceListener = new ThreadsSipListener(this);

    /** SIP, XMPP and group threads. */
    static int[] getThreadTypes() {
        // Same numbering as MessageRepository.getVersion: 0 SIP, 1 XMPP, 2 group.
        return new int[]{0, 1, 2};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messages_threads);
        adapter = (MessageThreadsList) findViewById(R.id.messages_threads_list);
        emptyView = (TextView) findViewById(R.id.messages_threads_empty);
        adapter.setOnItemClickListener(new ThreadItemClickListener(this));
        bitmapCallback = new BitmapCallback(this);
        adapter.setImageReadyCallback(bitmapCallback);
        // Paired with the removal in onDestroy; without it the store would keep calling back into
        // a destroyed activity.
        VippieApplication.getMessageStore().addListener(this);
        loadThreads();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VippieApplication.getInstance().getPresenceService().addListener(presenceListener);
    }

    @Override
    protected void onPause() {
        VippieApplication.getInstance().getPresenceService().removeListener(presenceListener);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        VippieApplication.getMessageStore().removeListener(this);
        // Detached so that images finishing after destruction are not handed to this activity.
        bitmapCallback.detach();
        super.onDestroy();
    }

    /**
     * Starts a new loader on every call, so several store changes in a row start several loads.
     */
    private void loadThreads() {
        AllThreadsLoader loader = new AllThreadsLoader();
        loader.setHandler(handler);
        loader.start();
    }

    @Override
    public void onLoadRequested(int type) {
        loadThreads();
    }

    @Override
    public void onMessageReceived(MessageDetails message) {
        loadThreads();
    }

    void showEmptyMessage(int resId) {
        showEmptyMessage(getString(resId));
    }

    /** null hides the text. */
    void showEmptyMessage(String text) {
        emptyView.setText(text);
        emptyView.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /** The new-message button: a conversation with no address yet. */
    public void newMessage(View button) {
        startActivity(new Intent(this, MessagesActivity.class));
    }

    /** The group-chat button: a group to create. */
    public void newGroupChat(View button) {
        startActivity(new Intent(this, GroupChatActivity.class));
    }

    void openThread(ChatThread2 thread) {
        Intent intent;
        // Type 2 marks a group thread: it is cast to ChatThread and opened by its chat id as text,
        // while the other types go to MessagesActivity with the address and type.
        if (thread.getType() == 2) {
            intent = new Intent(this, GroupChatActivity.class);
            intent.putExtra("EXTRA_ADDRESS", String.valueOf(((ChatThread) thread).getChatId()));
        } else {
            intent = new Intent(this, MessagesActivity.class);
            MessagesActivity.putAddressExtra(intent, thread.getAddress());
            MessagesActivity.putMessagesType(intent, thread.getType());
        }
        startActivity(intent);
    }
}
