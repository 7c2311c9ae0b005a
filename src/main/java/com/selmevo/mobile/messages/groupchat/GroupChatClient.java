package com.selmevo.mobile.messages.groupchat;

import android.os.Handler;
import android.os.Looper;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.FormPostClient;
import com.voipswitch.util.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The group-chat calls of the app's web API: one form post to /groupchat.ashx per call, with the
 * operation "op", the login "l" and the account's password "p". The server answers JSON: "r" is
 * 200 or an error code (444: the chat is closed), "id" a new chat's or message's id, "g" a group.
 * Each call runs off the main thread; its result goes to the listener on the main thread, under
 * every name the listeners use for that event.
 */
public class GroupChatClient {
    private static final int CREATED = 0, ADDED = 1, LOADED = 2, JOINED = 3, SUBJECT = 4, REMOVED = 5,
            LEFT = 6, DELETED = 7, SENT = 8;

    private final ChatEventAdapter listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GroupChatClient(ChatEventAdapter listener) {
        this.listener = listener;
    }

    /** Creates a group owned by the own account with the members (GroupMemberInfo): onIdAssigned. */
    public void createGroup(String name, String ownerAddress, List members) {
        post(CREATED, "create", ownLogin(), "n", name, "a", ownerAddress, "m", toJson(members));
    }

    /** Invites more members: onPollOk. */
    public void addMembers(long chatId, String ownerAddress, List members) {
        post(ADDED, "add", ownLogin(), "id", String.valueOf(chatId), "a", ownerAddress, "m", toJson(members));
    }

    /** Fetches the group's description: onMessageEvent. */
    public void loadGroup(long chatId) {
        post(LOADED, "get", ownLogin(), "id", String.valueOf(chatId));
    }

    /** Joins (accepts the invitation): onSessionActive. */
    public void updateGroup(String chatId, String login) {
        post(JOINED, "join", login, "id", chatId);
    }

    /** Sets the subject: onAckOk. */
    public void updateGroup(String chatId, String subject, String login) {
        post(SUBJECT, "subject", login, "id", chatId, "s", subject);
    }

    /** Removes the members of these member ids: onCloseOk. */
    public void updateGroup(String chatId, String login, List memberIds) {
        post(REMOVED, "remove", login, "id", chatId, "mid", new JSONArray(memberIds).toString());
    }

    /** Leaves the group (or declines the invitation): onRetryOk. */
    public void deleteGroup(String chatId, String login) {
        post(LEFT, "leave", login, "id", chatId);
    }

    /** The owner deletes the group: onStatusOk. */
    public void createGroup(String chatId, String login) {
        post(DELETED, "delete", login, "id", chatId);
    }

    /** Posts a message to the group: onMessageSent with its id. */
    public void sendMessage(long chatId, String senderId, String body) {
        post(SENT, "post", senderId, "id", String.valueOf(chatId), "b", body);
    }

    private static String ownLogin() {
        return VippieApplication.getSettings().getLogin();
    }

    private static String toJson(List members) {
        JSONArray array = new JSONArray();
        for (Object next : members) {
            array.put(member((GroupMemberInfo) next));
        }
        return array.toString();
    }

    private static JSONObject member(GroupMemberInfo member) {
        JSONObject json = new JSONObject();
        try {
            json.put("l", member.getLogin()).put("a", member.getAddress());
        } catch (JSONException e) {
            Logger.error(e);
        }
        return json;
    }

    private void post(final int event, String op, String login, String... fields) {
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("op", op));
        params.add(new BasicNameValuePair("l", login));
        params.add(new BasicNameValuePair("p", VippieApplication.getSettings().getPassword()));
        for (int i = 0; i + 1 < fields.length; i += 2) {
            params.add(new BasicNameValuePair(fields[i], fields[i + 1]));
        }
        final String url = VippieApplication.getApiServer().buildUrl("/groupchat.ashx");
        new Thread("GroupChatClient " + op) {
            @Override
            public void run() {
                final String answer = new FormPostClient().execute(params, url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(event, answer);
                    }
                });
            }
        }.start();
    }

    private void deliver(int event, String answer) {
        JSONObject json;
        try {
            json = new JSONObject(answer == null ? "" : answer);
        } catch (JSONException e) {
            Logger.warn("GroupChatClient: no answer: " + answer);
            listener.onSendDone(answer);
            listener.onError(answer);
            listener.onRequestFailed(answer);
            listener.onMessage(answer);
            return;
        }
        int code = json.optInt("r");
        if (code != 200) {
            listener.onErrorCode(code);
            listener.onError(code);
            listener.onStatus(code);
            return;
        }
        String status = String.valueOf(code);
        switch (event) {
            case CREATED:
                listener.onIdAssigned(json.optLong("id"));
                break;
            case LOADED:
                ChatMessageEvent group = parseGroup(json.optJSONObject("g"));
                listener.onMessageEvent(group);
                listener.onInvitationReceived(group);
                listener.onEvent(group);
                break;
            case JOINED:
                listener.onSessionActive(status);
                listener.onActivated(status);
                break;
            case LEFT:
                listener.onRetryOk(status);
                listener.onClosed(status);
                break;
            case DELETED:
                listener.onStatusOk(status);
                break;
            case SUBJECT:
                listener.onAckOk(status);
                break;
            case ADDED:
                listener.onPollOk(status);
                break;
            case REMOVED:
                listener.onCloseOk(status);
                break;
            default:
                listener.onMessageSent(json.optString("id"));
                break;
        }
    }

    private static ChatMessageEvent parseGroup(JSONObject g) {
        if (g == null) g = new JSONObject();
        List members = new ArrayList();
        JSONArray array = g.optJSONArray("m");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject m = array.optJSONObject(i);
            GroupMemberInfo member = new GroupMemberInfo(m.optString("l"), m.optString("a"), m.optString("id"));
            member.setStatus(MemberStatus.valueOf(m.optString("st", "INVITED")));
            members.add(member);
        }
        return new ChatMessageEvent(g.optString("n"), g.optString("s"), g.optString("o"), g.optString("d"), members);
    }
}
