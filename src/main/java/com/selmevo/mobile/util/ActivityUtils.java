/*
 * Posts status-bar notifications through one helper, post, which builds a pending intent for the
 * target screen and a notification on the events channel. Chat notifications go through postChat,
 * which tags each one with its conversation or group id and records the tag. prepareForChat can
 * then cancel all recorded tags, and refresh cancels the current chat's notifications. The screen
 * in view is tracked by two static fields set through setCurrentChat or setCurrentAddress and
 * activityResumed or activityPaused.
 */
package com.selmevo.mobile.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Status-bar notifications for missed calls, voicemail, messages and group chats. A message of
 * the chat that is open on screen raises none.
 */
public class ActivityUtils {

    /**
     * Notification ids; together with the tag they keep kinds apart, so a message and an invite
     * for the same group are separate notifications.
     */
    public static final int MISSED_CALL_ID = 10;
    public static final int VOICEMAIL_ID = 11;
    public static final int MESSAGE_ID = 12;
    public static final int GROUP_CHAT_ID = 13;
    public static final int GROUP_INVITE_ID = 14;

    /**
     * Id of the single channel, created again before each notification from API 26.
     */
    static final String CHANNEL = "events";
    private static final String DIALER = "com.selmevo.mobile.DialerTabsActivity";
    private static final String VOICEMAIL = "com.selmevo.mobile.features.voicemail.MainVoicemailActivity";
    private static final String MESSAGES = "com.selmevo.mobile.messages.MessagesActivity";
    private static final String GROUP_CHAT = "com.selmevo.mobile.messages.GroupChatActivity";

    /**
     * Set and read without locking. currentChat holds the address in view, and chatVisible says
     * whether the tracked screen is resumed.
     */
    private static String currentChat;
    private static boolean chatVisible;
    /**
     * Tags of the chat notifications posted since the last prepareForChat, guarded by locking on
     * the set itself.
     */
    private static final Set<String> chatTags = new HashSet<String>();

    public static void notifyMissedCall(Context context, String user) {
        VippieApplication.addMissedCall();
        showMissedCallNotification(context, user);
    }

    public static void showMissedCallNotification(Context context, String name) {
        // Untagged with a fixed id, so each missed call replaces the previous notification.
        post(context, null, MISSED_CALL_ID, R.drawable.ic_stat_missed_call,
                context.getString(R.string.notification_missed_call), name, new Intent().setClassName(context, DIALER), true);
    }

    public static void showVoicemailNotification(Context context, int count) {
        post(context, null, VOICEMAIL_ID, R.drawable.ic_stat_voicemail, context.getString(R.string.notification_voicemail),
                context.getString(R.string.notification_voicemail_count, count), new Intent().setClassName(context, VOICEMAIL), true);
    }

    /**
     * One notification per conversation (callLink); opens the chat with it. type is the messages
     * type of MessagesActivity (0 SIP, 1 XMPP).
     */
    public static void showMessageNotification(int type, Context context, String name, String message, String callLink,
                                               String key, boolean sound) {
        if (isOpenChat(callLink)) {
            return;
        }
        Intent intent = new Intent().setClassName(context, MESSAGES)
                .putExtra("MESSAGES_TYPE", type).putExtra("EXTRA_ADDRESS", callLink);
        // Tagged with callLink, so a new message replaces its conversation's notification while
        // other conversations keep theirs.
        postChat(context, callLink, MESSAGE_ID, R.drawable.ic_stat_message,
                context.getString(R.string.notification_message, name), message, intent, sound);
    }

    public static void showGroupMessageNotification(Context context, String callLink, String name, String message,
                                                    String groupId, String key, boolean sound) {
        if (isOpenChat(groupId)) {
            return;
        }
        postChat(context, groupId, GROUP_CHAT_ID, R.drawable.ic_stat_message,
                context.getString(R.string.notification_message, name), message, groupIntent(context, groupId), sound);
    }

    /**
     * A group chat the user was added to.
     */
    public static void showGroupChatNotification(Context context, String displayName, String groupId, String user,
                                                 boolean sound) {
        // Falls back to the user's login when there is no display name, and passes no call link.
        showGroupInviteNotification(context, StringUtils.isEmpty(displayName) ? user : displayName, groupId, null, sound);
    }

    public static void showGroupInviteNotification(Context context, String name, String groupId, String callLink,
                                                   boolean sound) {
        if (isOpenChat(groupId)) {
            return;
        }
        postChat(context, groupId, GROUP_INVITE_ID, R.drawable.ic_stat_message, context.getString(R.string.app_name),
                context.getString(R.string.notification_group_invite, name), groupIntent(context, groupId), sound);
    }

    /**
     * Clears the message notifications before a chat is opened from outside.
     */
    public static void prepareForChat(Context context) {
        NotificationManager manager = manager(context);
        synchronized (chatTags) {
            // Each tag has all three chat ids cancelled, since it may have been posted under any
            // of them.
            for (String tag : chatTags) {
                manager.cancel(tag, MESSAGE_ID);
                manager.cancel(tag, GROUP_CHAT_ID);
                manager.cancel(tag, GROUP_INVITE_ID);
            }
            // Emptied once everything is cancelled, so the next call only touches tags posted
            // after this one.
            chatTags.clear();
        }
    }

    public static void setCurrentChat(String address) {
        currentChat = address;
    }

    public static void setCurrentAddress(String address) {
        // Writes the same field as setCurrentChat, so whichever is called last wins.
        currentChat = address;
    }

    public static void activityResumed(Context context) {
        chatVisible = true;
        // Resuming also clears the current chat's notifications, removing those that arrived while
        // it was paused.
        refresh(context);
    }

    public static void activityPaused() {
        chatVisible = false;
    }

    /**
     * Clears the notifications of the chat on screen.
     */
    public static void refresh(Context context) {
        // Read once into a local, so the null check and the cancels all use the same value even if
        // a setter runs meanwhile.
        String chat = currentChat;
        if (chat != null) {
            NotificationManager manager = manager(context);
            manager.cancel(chat, MESSAGE_ID);
            manager.cancel(chat, GROUP_CHAT_ID);
            manager.cancel(chat, GROUP_INVITE_ID);
        }
    }

    private static boolean isOpenChat(String address) {
        // A paused chat still gets notifications, and a null address never matches.
        return chatVisible && address != null && address.equals(currentChat);
    }

    private static Intent groupIntent(Context context, String groupId) {
        return new Intent().setClassName(context, GROUP_CHAT).putExtra("EXTRA_ADDRESS", groupId);
    }

    private static void postChat(Context context, String tag, int id, int icon, String title, String text, Intent intent,
                                 boolean sound) {
        synchronized (chatTags) {
            // String.valueOf turns a null tag into the text "null", so such notifications share
            // that tag instead of going untagged.
            chatTags.add(String.valueOf(tag));
        }
        post(context, String.valueOf(tag), id, icon, title, text, intent, sound);
    }

    private static void post(Context context, String tag, int id, int icon, String title, String text, Intent intent,
                             boolean sound) {
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TOP reuses an instance
        // already in the task instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE exists from API 23, and newer Android versions require a pending intent
        // to state its mutability; older versions get UPDATE_CURRENT alone.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        // Distinct request codes stop FLAG_UPDATE_CURRENT from rewriting one shared intent's
        // extras. Untagged notifications use the id (for example 10), and tagged ones use the hash
        // of tag and id joined, so tag "42" with id 12 gives the hash of "4212".
        PendingIntent content = PendingIntent.getActivity(context, tag == null ? id : (tag + id).hashCode(), intent, flags);
        Notification.Builder builder = builder(context)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(title)
                .setContentIntent(content)
                .setAutoCancel(true);
        if (sound) {
            // Default sound, vibration and lights are requested only when sound is true.
            builder.setDefaults(Notification.DEFAULT_ALL);
        }
        manager(context).notify(tag, id, builder.build());
    }

    static Notification.Builder builder(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel that already exists only updates its name, so doing this for each
            // notification keeps one channel.
            manager(context).createNotificationChannel(channel);
            return new Notification.Builder(context, CHANNEL);
        }
        return new Notification.Builder(context);
    }

    static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
