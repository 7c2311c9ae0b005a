/*
 * Connects chat traffic between the app and the SIP service. send writes a raw MESSAGE request to
 * the service. One broadcast receiver, registered by initialize and removed by release, takes both
 * send-status reports and incoming messages. A send status confirms or fails a stored message.
 * Incoming bodies are unwrapped from CPIM when needed, and onMessage routes them to typing
 * listeners, confirmation handling, the group chat or the message store.
 */
package com.selmevo.mobile.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.attachment.AttachmentInfo;
import com.selmevo.mobile.features.attachment.AttachmentType;
import com.selmevo.mobile.messages.TextMessage;
import com.selmevo.mobile.messages.groupchat.GroupChatClient;
import com.voipswitch.messages.GroupChatMessage;
import com.voipswitch.messages.MessageDetails;
import com.voipswitch.sip.AbstractCallsManager;
import com.voipswitch.sip.MessagesManager;
import com.voipswitch.sip.SipMessage;
import com.voipswitch.sip.SipMessageBuilder;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;

import java.util.EventListener;

/**
 * Sends SIP MESSAGEs through the SIP service, marks sent messages delivered or failed by their
 * send status, and stores or confirms the messages that come in; a peer's typing notice goes to
 * the chat's listeners, group-chat traffic to the group chat.
 */
public class SipMessagesManager implements MessagesManager {

    private Context context;

    /**
     * One receiver serves both actions in the filter, so any action other than the send status is
     * handled as an incoming message.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if ("com.selmevo.mobile.MESSAGE_SEND_STATUS".equals(intent.getAction())) {
                // Only a 2xx status counts as delivered: 202 passes true, while 408 or a missing
                // status (read as 0) passes false.
                int status = intent.getIntExtra("EXTRA_STATUS", 0);
                VippieApplication.getMessageStore().confirmMessage(intent.getStringExtra("EXTRA_MESSAGE_TO"),
                        intent.getStringExtra("EXTRA_MESSAGE_CONFIRMATION_ID"), status >= 200 && status < 300);
            } else {
                String body = intent.getStringExtra("EXTRA_MESSAGE_BODY");
                String type = intent.getStringExtra("EXTRA_CONTENT_TYPE");
                // The content type is matched in any case. Only the body is unwrapped; the type
                // passed on stays Message/CPIM.
                if ("Message/CPIM".equalsIgnoreCase(type)) {
                    body = SipMessageBuilder.unwrap(body);
                }
                // The message is built with no recipient, and its sender is parsed from the
                // broadcast's address string.
                onMessage(new SipMessage(type, null, SipUri.parse(intent.getStringExtra("EXTRA_MESSAGE_FROM")), body));
            }
        }
    };

    public void initialize(SipManager manager) {
        // The context guard keeps a second call from registering the receiver twice; the manager's
        // context is kept so release can unregister.
        if (context == null) {
            context = manager.context;
            IntentFilter filter = new IntentFilter("com.selmevo.mobile.MESSAGE_RECEIVED");
            filter.addAction("com.selmevo.mobile.MESSAGE_SEND_STATUS");
            // From API 33 the receiver is registered as not exported, so broadcasts from other
            // apps are not delivered to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }
    }

    public void release() {
        // Clearing context lets initialize register again later, and it stops a second release
        // from unregistering twice, which Android rejects with an exception.
        if (context != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
    }

    /** The service takes "MESSAGE uri", the header lines, a blank line and the body. */
    @Override
    public boolean send(SipMessage message, String confirmationId) {
        // For example, a text/plain message to sip:u@h with confirmation id 7 becomes "MESSAGE
        // sip:u@h", the Content-Type and X-Confirmation-Id lines, a blank line and the body. The
        // method returns false only when the service call throws; delivery is reported separately
        // by the send-status broadcast.
        try {
            SipManager.getSipService().sendMessage("MESSAGE " + message.getTo().getUriStringWithScheme()
                    + "\nContent-Type: " + message.getContentType()
                    + "\nX-Confirmation-Id: " + confirmationId + "\n\n" + message.getBody());
            return true;
        } catch (Exception e) {
            Logger.warn("SipMessagesManager send error: " + e);
            return false;
        }
    }

    private void onMessage(SipMessage message) {
        String body = message.getBody();
        // Typing notices are never stored: every SipCallListener among the calls manager's
        // listeners gets the sender and the raw body, and handling stops.
        if ("info/typing+xml".equals(message.getContentType())) {
            for (EventListener listener : ((AbstractCallsManager) VippieApplication.getSipManager().getCallsManager()).getListeners()) {
                if (listener instanceof SipCallListener) ((SipCallListener) listener).onIncomingCall(message.getFrom(), body);
            }
            return;
        }
        switch (MessageType2.detect(message)) {
            case CONFIRMATION_MSG:
                // The id is the text between "~[CONF:" (7 characters) and the next "]", so a body
                // of ~[CONF:abc] yields abc. The body must hold both the marker and the closing
                // bracket.
                String conf = body.substring(body.indexOf("~[CONF:") + 7, body.indexOf(']', body.indexOf("~[CONF:")));
                VippieApplication.getMessageStore().confirmVippieMessage(conf);
                break;
            case GROUPCHAT_MSG:
                // "~[GC:<kind>:<chat id>:<time>:<logins>]<text>": a member's message is stored, a notice
                // goes to MessageNotifier with the group as the server describes it.
                int start = body.indexOf("~[GC:") + 5, end = body.indexOf(']', start);
                // A limit of 4 keeps any further colons inside the last field: MESSAGE:42:1000:a,b
                // gives kind MESSAGE, chat 42, time 1000 and logins a,b.
                String[] head = body.substring(start, end).split(":", 4);
                // valueOf needs the exact constant name, and an unknown kind throws
                // IllegalArgumentException.
                MessageType kind = MessageType.valueOf(head[0]);
                long chatId = Long.parseLong(head[1]);
                if (kind == MessageType.MESSAGE) {
                    String content = body.substring(end + 1);
                    VippieApplication.getMessageStore().storeMessage(GroupChatMessage.create(kind, chatId, message.getFrom().getDisplayName(),
                            message.getFrom().getUser(), content, message.getTime(), AttachmentType.typeOf(AttachmentInfo.fromContent(content))), false);
                } else {
                    // A notice takes its member logins from the comma list and its time from the
                    // header. MessageNotifier gets the notice and the original message and is
                    // handed to the client that loads the group.
                    SipNotification notice = new SipNotification(kind, chatId, head[3].split(","), Long.parseLong(head[2]));
                    new GroupChatClient(new MessageNotifier(this, notice, message)).loadGroup(chatId);
                }
                break;
            default:
                // An ordinary message is stored with its header id, direction 0 and marked
                // delivered. When it has an id, the sender gets a ~[CONF:id] reply, which its own
                // CONFIRMATION_MSG case consumes.
                String id = MessageDetails.extractHeader(body);
                SipUri from = message.getFrom();
                String text = MessageDetails.extractBody(body);
                MessageDetails stored = TextMessage.createMessage(from.getUser(), from.getAddress(), text, message.getTime(),
                        AttachmentType.typeOf(AttachmentInfo.fromContent(text)), id);
                stored.setDirection(0);
                stored.setDelivered(true);
                VippieApplication.getMessageStore().storeMessage(stored, false);
                if (id != null) {
                    // The reply goes back to the sender with a fresh confirmation id of its own,
                    // and its send result is not checked.
                    send(new SipMessage("text/plain", from, null, "~[CONF:" + id + "]"), MessageDetails.newConfirmationId());
                }
                break;
        }
    }
}
