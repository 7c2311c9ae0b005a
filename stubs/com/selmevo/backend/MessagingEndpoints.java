/*
 * Stand-in for the back end's message services: attachment files (/upload.ashx gives a file id,
 * /download.ashx the file, Base64) and group chats (/groupchat.ashx, one "op" per call: create,
 * get, join, leave, delete, subject, add, remove, post), kept in memory. Part of BackendServer.
 * Group answers are JSON: "r" 200 or an error code (401 log-in, 403 not allowed, 404 unknown,
 * 444 the chat is closed), "id" a new id, "g" the group. A post, a new group, a join and a leave
 * reach the other members over SIP (SipEngine.messageTo) as "~[GC:<kind>:<chat id>:<time>:<author>]<text>",
 * the kind one of the app's group message kinds (sip.MessageType).
 */
package com.selmevo.backend;

import com.selmevo.mobile.service.sip.SipEngine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagingEndpoints {

    private static class Group {
        String name, subject = "", owner, created;
        boolean closed;
        final List<String[]> members = new ArrayList<String[]>(); // id, login, address, status
        final List<String> posts = new ArrayList<String>();

        String[] member(String login) {
            for (String[] m : members) if (m[1].equals(login)) return m;
            return null;
        }
    }

    private final BackendServer server;
    private final Map<Long, String> files = new HashMap<Long, String>();
    private final Map<Long, Group> groups = new HashMap<Long, Group>();
    private long lastId = 10000;

    MessagingEndpoints(BackendServer server) {
        this.server = server;
        server.endpoint("/upload.ashx", this::upload);
        server.endpoint("/download.ashx", this::download);
        server.endpoint("/groupchat.ashx", this::groupChat);
    }

    private synchronized String upload(BackendServer.Request request) {
        if (!server.checkPassword(request.field("l"), request.field("p"))) return "401";
        String data = request.field("data");
        if (data == null || data.isEmpty()) return "400";
        files.put(++lastId, data);
        return String.valueOf(lastId);
    }

    private synchronized String download(BackendServer.Request request) {
        if (!server.checkPassword(request.field("l"), request.field("p"))) return "401";
        String data = files.get(Long.valueOf(request.field("id")));
        return data == null ? "" : data;
    }

    private synchronized String groupChat(BackendServer.Request request) {
        String login = request.field("l");
        try {
            if (!server.checkPassword(login, request.field("p"))) return code(401);
            String op = request.field("op");
            if ("create".equals(op)) {
                Group group = new Group();
                group.name = request.field("n");
                group.owner = login;
                group.created = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
                group.members.add(new String[] { "1", login, request.field("a"), "JOINED" });
                invite(group, request.field("m"));
                long id = ++lastId;
                groups.put(id, group);
                fanOut(group, id, login, "NOTIFICATION_NEW_GROUP", "");
                return answer(200).put("id", id).toString();
            }
            Group group = groups.get(Long.valueOf(request.field("id")));
            String[] me = group == null ? null : group.member(login);
            if (group == null) return code(404);
            if (group.closed) return code(444);
            if (me == null || "DELETED".equals(me[3])) return code(403);
            boolean owner = login.equals(group.owner);
            switch (op) {
                case "get":
                    return answer(200).put("g", describe(group)).toString();
                case "join":
                    me[3] = "JOINED";
                    fanOut(group, Long.valueOf(request.field("id")), login, "NOTIFICATION_JOIN_GROUP", "");
                    break;
                case "leave":
                    me[3] = "LEFT";
                    fanOut(group, Long.valueOf(request.field("id")), login, "NOTIFICATION_LEAVE_GROUP", "");
                    break;
                case "delete":
                    if (!owner) return code(403);
                    group.closed = true;
                    break;
                case "subject":
                    group.subject = request.field("s");
                    break;
                case "add":
                    invite(group, request.field("m"));
                    break;
                case "remove":
                    if (!owner) return code(403);
                    JSONArray ids = new JSONArray(request.field("mid"));
                    for (String[] m : group.members)
                        for (int i = 0; i < ids.length(); i++) if (m[0].equals(ids.getString(i))) m[3] = "DELETED";
                    break;
                case "post":
                    if (!"JOINED".equals(me[3])) return code(403);
                    group.posts.add(request.field("b"));
                    fanOut(group, Long.valueOf(request.field("id")), login, "MESSAGE", request.field("b"));
                    return answer(200).put("id", String.valueOf(++lastId)).toString();
                default:
                    return code(400);
            }
            return code(200);
        } catch (JSONException | RuntimeException e) {
            return code(400);
        }
    }

    /** The bodies posted to a group, oldest first (none when there is no such group). */
    public synchronized List<String> postsOf(long id) {
        Group group = groups.get(id);
        return group == null ? new ArrayList<String>() : new ArrayList<String>(group.posts);
    }

    /** Sends the event to each member but its author who has not left or been removed. */
    private void fanOut(Group group, long id, String author, String kind, String text) {
        String head = "~[GC:" + kind + ":" + id + ":" + System.currentTimeMillis() + ":" + author + "]";
        for (String[] m : group.members) {
            if (!m[1].equals(author) && ("JOINED".equals(m[3]) || "INVITED".equals(m[3]))) {
                SipEngine.messageTo(m[1], "sip:" + author, "text/plain", head + text, String.valueOf(++lastId));
            }
        }
    }

    private static String code(int code) {
        return "{\"r\":" + code + "}";
    }

    private static JSONObject answer(int code) throws JSONException {
        return new JSONObject().put("r", code);
    }

    /** Adds each {l, a} of the list not yet in the group as invited; one who left is invited again. */
    private static void invite(Group group, String list) throws JSONException {
        JSONArray array = new JSONArray(list == null ? "[]" : list);
        for (int i = 0; i < array.length(); i++) {
            JSONObject m = array.getJSONObject(i);
            String[] known = group.member(m.getString("l"));
            if (known == null) {
                group.members.add(new String[] { String.valueOf(group.members.size() + 1), m.getString("l"), m.optString("a"), "INVITED" });
            } else if (!"JOINED".equals(known[3])) {
                known[3] = "INVITED";
            }
        }
    }

    private static JSONObject describe(Group group) throws JSONException {
        JSONArray members = new JSONArray();
        for (String[] m : group.members) {
            members.put(new JSONObject().put("id", m[0]).put("l", m[1]).put("a", m[2]).put("st", m[3]));
        }
        return new JSONObject().put("n", group.name).put("s", group.subject).put("o", group.owner)
                .put("d", group.created).put("m", members);
    }
}
