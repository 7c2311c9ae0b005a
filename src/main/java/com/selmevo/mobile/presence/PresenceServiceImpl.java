/*
 * Keeps each contact's latest presence, keyed by SIP address, and passes changes on to the
 * registered listeners. onPresence pulls the text and avatar date from the note with two regexes,
 * stores a PresenceInfo and notifies every listener. It raises onAvatarChanged only when the
 * avatar date differs from the one stored before. getPresence returns a gray "?" default for
 * unknown addresses. When the account is neither registered nor registering, or on release, the
 * stored presences are dropped and listeners get onPresenceCleared, while avatar dates are kept.
 * All state sits in concurrent collections, so lookups and notifications can come from different
 * threads.
 */
package com.selmevo.mobile.presence;

import android.content.Context;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.settings.AccountSettings;
import com.selmevo.mobile.sip.SipManager;
import com.voipswitch.sip.MessagesManager;
import com.voipswitch.sip.PresenceInfo;
import com.voipswitch.sip.PresenceService;
import com.voipswitch.sip.SipAccount;
import com.voipswitch.sip.SipAccountStatus;
import com.voipswitch.sip.SipPresenceListener;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Contacts' presence as the SIP server notifies it: status 1 is online. The note carries
 * "&lt;alc&gt;avatar date&lt;/alc&gt;&lt;text&gt;status text&lt;/text&gt;"; a new avatar date is told apart.
 */
public class PresenceServiceImpl implements PresenceService {

    /**
     * Non-greedy and used with find, so only the first alc element of a note is read.
     */
    private static final Pattern ALC = Pattern.compile("<alc>(.*?)</alc>");
    private static final Pattern TEXT = Pattern.compile("<text>(.*?)</text>");

    private final Map<String, PresenceInfo> presences = new ConcurrentHashMap<String, PresenceInfo>();
    /**
     * clear() leaves this map alone, so after a reconnect an unchanged avatar date is not reported
     * as new again.
     */
    private final Map<String, String> avatarDates = new ConcurrentHashMap<String, String>();
    /**
     * Iterating a copy-on-write list walks a snapshot, so a listener can remove itself inside a
     * callback.
     */
    private final List<SipPresenceListener> listeners = new CopyOnWriteArrayList<SipPresenceListener>();
    private MessagesManager messagesManager;

    public PresenceServiceImpl(Context context) {
    }

    @Override
    public PresenceInfo getPresence(SipUri uri) {
        // A null uri and an unknown address both fall through to the default.
        PresenceInfo info = uri == null ? null : presences.get(uri.getAddress());
        // A new default object is built on each call; it is not stored.
        return info != null ? info : new PresenceInfo(0, "?", R.drawable.ic_status_gray);
    }

    /** The avatar date each contact's presence told last, by address. */
    public Map<String, String> getAvatarDates() {
        return java.util.Collections.unmodifiableMap(avatarDates);
    }

    /** A presence notification from the SIP server. */
    public void onPresence(SipUri uri, int status, String note) {
        // With no text element, the stored info holds "" but listeners receive null.
        String text = find(TEXT, note);
        String alc = find(ALC, note);
        // The uri must not be null. Any status other than 1 gets the gray icon.
        presences.put(uri.getAddress(), new PresenceInfo(status, text == null ? "" : text,
                status == 1 ? R.drawable.ic_status_green : R.drawable.ic_status_gray));
        for (SipPresenceListener l : listeners) {
            l.onPresenceChanged(uri, status, text);
        }
        // Map.put returns the previous date. For example, a first "v1" returns null, so listeners
        // are told; a second "v1" is equal, so they are not. A note with no alc leaves the stored
        // date untouched.
        if (alc != null && !alc.equals(avatarDates.put(uri.getAddress(), alc))) {
            for (SipPresenceListener l : listeners) {
                l.onAvatarChanged(uri, alc);
            }
        }
    }

    private static String find(Pattern pattern, String note) {
        Matcher m = note == null ? null : pattern.matcher(note);
        return m != null && m.find() ? m.group(1) : null;
    }

    @Override
    public void addListener(SipPresenceListener listener) {
        // Adding the same listener twice keeps a single copy, so it is not notified twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(SipPresenceListener listener) {
        listeners.remove(listener);
    }

    /** Publishes the own note (type 2: avatar date and status text) for the account's address. */
    @Override
    public void sendUpdate(int type, String content) {
        // The type only appears in the log; content is sent unchanged.
        Logger.debug("PresenceService own status " + type + ": " + content);
        AccountSettings settings = VippieApplication.getAccountSettings();
        try {
            // The message is built as a request line "PUBLISH sip:user@server", an Event header, a
            // blank line, then the content. A failure is only logged and is not reported to the
            // caller.
            SipManager.getSipService().sendMessage("PUBLISH sip:" + settings.getUsername() + "@" + settings.getSipServer()
                    + "\nEvent: presence\n\n" + content);
        } catch (Exception e) {
            Logger.warn("PresenceService publish error: " + e);
        }
    }

    @Override
    public void setMessagesManager(MessagesManager manager) {
        messagesManager = manager;
    }

    @Override
    public void initialize(SipAccount account) {
    }

    @Override
    public void release() {
        // Clears presences and notifies listeners, but the listeners stay registered.
        clear();
    }

    private void clear() {
        presences.clear();
        for (SipPresenceListener l : listeners) {
            l.onPresenceCleared();
        }
    }

    @Override
    public void onStatusChanged(SipAccount account, SipAccountStatus status) {
        // Checking isEmpty keeps listeners from getting onPresenceCleared on every status change
        // while offline.
        if (!account.isRegistered() && !account.isRegistering() && !presences.isEmpty()) {
            clear();
        }
    }

    @Override
    public void onFailure(SipAccount account, String reason) {
    }

    @Override
    public void onBalanceReceived(SipAccount account, String balance) {
    }
}
