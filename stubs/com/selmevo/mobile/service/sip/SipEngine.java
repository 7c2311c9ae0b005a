/*
 * Stand-in for the native SIP/media engine (pjsip), which can't be had. It keeps one account,
 * its registration and the calls, and fires SipEventRelay's callbacks as the engine would. The
 * remote side (registrar answers, a peer that rings, answers or hangs up, incoming calls, IMs,
 * presence, voicemail counts) comes in through the static hooks at the end.
 */
package com.selmevo.mobile.service.sip;

import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SipEngine {

    /** Engine invite states, as broadcast in EXTRA_CALLSTATE. */
    static final int CALLING = 1, INCOMING = 2, EARLY = 3, CONFIRMED = 5, DISCONNECTED = 6;

    public static int registrationState;

    private static Context context;
    private static boolean initialized;
    private static SipEventRelay relay;
    private static String account;
    private static String user;
    private static String password;
    private static int nextCallId = 1;
    private static final Map<Integer, Integer> calls = new LinkedHashMap<Integer, Integer>();
    private static final Map<String, Integer> buddies = new LinkedHashMap<String, Integer>();
    private static int registrarCode = 200;
    private static String registrarReason = "OK";
    private static int messageStatus = 200;
    /** The presence server's part: the note each account published last, by its address. */
    private static final Map<String, String> published = new LinkedHashMap<String, String>();

    private SipEngine() {
    }

    public static void setContext(Context c) {
        context = c;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize() throws SipException {
        initialized = true;
    }

    public static void start(Context c) throws SipException {
        if (!initialized) {
            throw new SipException("engine not initialized");
        }
        relay = new SipEventRelay();
    }

    public static synchronized void release() throws SipException {
        endAll();
        published.clear();
        initialized = false;
    }

    static void broadcast(Intent intent) {
        context.sendBroadcast(intent);
    }

    public static int registerAccountWithFlags(String accountId, boolean pjsua, boolean tcp) throws SipException {
        return registerAccount(accountId, pjsua);
    }

    public static int registerAccount(String accountId, boolean pjsua) throws SipException {
        account = accountId;
        return 0;
    }

    public static int registerAccountWithProxy(String accountId, boolean pjsua, String proxy) throws SipException {
        return registerAccount(accountId, pjsua);
    }

    public static void sendCredentials(String realm, String scheme, String name, String pass, String qop) throws SipException {
        user = name;
        password = pass;
    }

    public static void sendDigest(String callId, String method, String nonce, String digest) throws SipException {
    }

    public static void setRegisterTimeout(String accountId, int min, int max) {
    }

    public static void setLogLevel(int level) throws SipException {
    }

    public static void setCallFlag(int id, boolean flag) throws SipException {
    }

    public static void setCallParam(int id, String type, int value) throws SipException {
    }

    public static void setRemoteHost(int id, String host) throws SipException {
    }

    public static void setAudioParam(int param, int value) throws SipException {
    }

    public static void setCallMute(int id, boolean mute) throws SipException {
    }

    /** Registers the account; the registrar refuses an account with no user or password. */
    public static synchronized void startService() throws SipException {
        checkStarted();
        relay.onRegStateChanged(0, 100, "Trying");
        if (isBlank(account) || isBlank(user) || isBlank(password)) {
            relay.onRegStateChanged(0, 403, "Forbidden");
        } else {
            relay.onRegStateChanged(0, registrarCode, registrarReason);
            // A registered account is told the presence the other accounts published.
            for (Map.Entry<String, String> note : published.entrySet()) {
                if (registrarCode == 200 && !note.getKey().equals(account)) {
                    relay.onPresence(note.getKey(), 1, note.getValue());
                }
            }
        }
    }

    public static synchronized void stopService() {
        if (relay != null && registrationState != 0) {
            relay.onRegStateChanged(0, 0, "Unregistered");
        }
    }

    public static synchronized void shutdown() throws SipException {
        endAll();
        stopService();
    }

    public static void restartStack() {
        try {
            startService();
        } catch (SipException e) {
            registrationState = 0;
        }
    }

    public static int getStatus() {
        return registrationState;
    }

    /** Returns the new call's id, or -1 while the account is not registered. */
    public static synchronized int placeCall(String uri, boolean video) {
        if (relay == null || registrationState != 200) {
            return -1;
        }
        int id = nextCallId++;
        calls.put(id, CALLING);
        relay.onCallStateChanged(id, CALLING, 0, "");
        return id;
    }

    /**
     * Calls the server's parking lot (uri) to pick up the call parked for dialTarget; the target
     * goes to the server with the call, and no peer here reads it.
     */
    public static int makeParkingCall(String uri, boolean video, String dialTarget) {
        return placeCall(uri, video);
    }

    public static int startCall(int callId, String accountId) {
        return calls.containsKey(callId) ? callId : -1;
    }

    public static synchronized void acceptCall(int id) {
        Integer state = calls.get(id);
        if (state != null && state == INCOMING) {
            confirm(id);
        }
    }

    public static void rejectCall(int id) {
        end(id, 603, "Decline");
    }

    public static void hangUp(int id) throws SipException {
        endCallById(id);
    }

    public static synchronized void endCallById(int id) {
        Integer state = calls.get(id);
        if (state == null) {
            return;
        }
        if (state == CONFIRMED) {
            end(id, 200, "OK");
        } else if (state == INCOMING) {
            end(id, 603, "Decline");
        } else {
            end(id, 487, "Request Terminated");
        }
    }

    public static synchronized void setCallHold(int id, boolean hold) throws SipException {
        if (!calls.containsKey(id)) {
            throw new SipException("no call " + id);
        }
        relay.onMediaStateChanged(id, hold ? 2 : 1);
    }

    /** Re-offers the call with or without video; the engine reports the new video mode. */
    public static synchronized void setCallVideo(int id, boolean video) {
        if (calls.containsKey(id)) {
            relay.onVideoModeChanged(id, video ? 1 : 0);
        }
    }

    /** Refers the peer of a call to uri; once the peer accepts, the call ends as transferred. */
    public static synchronized void transferCall(int id, String uri) {
        Integer state = calls.get(id);
        if (state != null && state == CONFIRMED) {
            end(id, 202, "Transferred to " + uri);
        }
    }

    public static synchronized boolean isCallActive(int id) {
        return calls.containsKey(id);
    }

    /**
     * Sends a MESSAGE given as "MESSAGE uri", header lines, a blank line and the body; "PUBLISH uri"
     * in its place publishes the account's presence note (the body) while registered.
     */
    public static synchronized void sendMessage(String message) {
        int headEnd = message.indexOf("\n\n");
        String head = headEnd < 0 ? message : message.substring(0, headEnd);
        if (head.startsWith("PUBLISH ")) {
            if (registrationState == 200 && headEnd >= 0) {
                published.put(head.split("\n")[0].substring("PUBLISH ".length()), message.substring(headEnd + 2));
            }
            return;
        }
        String to = head.split("\n")[0].substring("MESSAGE ".length());
        String id = header(head, "X-Confirmation-Id");
        int status = relay == null || registrationState != 200 ? 408 : messageStatus;
        relay.onMessageSendStatus(to, id, status);
    }

    private static String header(String head, String name) {
        for (String line : head.split("\n")) {
            if (line.startsWith(name + ":")) {
                return line.substring(name.length() + 1).trim();
            }
        }
        return null;
    }

    /** Subscribes to a buddy's presence; returns its index. */
    public static synchronized int queryContact(String uri, boolean subscribe) {
        Integer index = buddies.get(uri);
        if (index == null) {
            index = buddies.size();
            buddies.put(uri, index);
        }
        return index;
    }

    public static synchronized int findContact(String uri) {
        Integer index = buddies.get(uri);
        return index == null ? -1 : index;
    }

    public static int lookupAccount(String name) {
        return account != null && account.equals(name) ? 0 : -1;
    }

    private static void checkStarted() throws SipException {
        if (relay == null || !initialized) {
            throw new SipException("engine not started");
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    private static void confirm(int id) {
        calls.put(id, CONFIRMED);
        relay.onCallStateChanged(id, CONFIRMED, 200, "OK");
        relay.onMediaStateChanged(id, 1);
    }

    private static void end(int id, int status, String reason) {
        if (calls.remove(id) != null) {
            relay.onCallStateChanged(id, DISCONNECTED, status, reason);
        }
    }

    private static void endAll() {
        for (Integer id : calls.keySet().toArray(new Integer[0])) {
            endCallById(id);
        }
    }

    // ---- the remote side (hooks for tests and the start runner) ----

    /** The registrar's answer to the next registrations (200 by default). */
    public static synchronized void setRegistrarAnswer(int code, String reason) {
        registrarCode = code;
        registrarReason = reason;
    }

    /** The status the peer answers MESSAGEs with (200 by default). */
    public static synchronized void setMessageStatus(int status) {
        messageStatus = status;
    }

    public static synchronized void remoteRings(int id) {
        if (calls.containsKey(id)) {
            calls.put(id, EARLY);
            relay.onCallStateChanged(id, EARLY, 180, "Ringing");
        }
    }

    public static synchronized void remoteAnswers(int id) {
        if (calls.containsKey(id)) {
            confirm(id);
        }
    }

    /** The peer rejects (e.g. 486 Busy Here) or, with 200, hangs up. */
    public static synchronized void remoteEnds(int id, int status, String reason) {
        end(id, status, reason);
    }

    /** An incoming call from uri; returns its id. */
    public static synchronized int incomingCall(String uri, boolean video) {
        int id = nextCallId++;
        calls.put(id, INCOMING);
        relay.onIncomingCall(id, uri, video);
        return id;
    }

    /** The peer of a call offers to turn on video. */
    public static synchronized void remoteOffersVideo(int id) {
        if (calls.containsKey(id)) {
            relay.onRemoteVideoOffer(id);
        }
    }

    public static void incomingMessage(String from, String contentType, String body, String id) {
        relay.onMessageReceived(from, contentType, body, id);
    }

    /** A MESSAGE a server sends to login; it comes in (on the main thread) when login is this account's user. */
    public static void messageTo(final String login, final String from, final String contentType, final String body, final String id) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (login.equals(user) && relay != null && registrationState == 200) incomingMessage(from, contentType, body, id);
            }
        });
    }

    public static void presence(String uri, int status, String note) {
        relay.onPresence(uri, status, note);
    }

    public static void mwi(String messageSummary) {
        relay.onMwi(0, messageSummary);
    }
}
