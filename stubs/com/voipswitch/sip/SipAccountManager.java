/*
 * Replacement for the SDK's SipAccountManager (com.voipswitch.sip), which can't be had: follows
 * the account's registration and reads voicemail counts from RFC 3842 message-summary bodies.
 */
package com.voipswitch.sip;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SipAccountManager implements MwiManager, SipRegistrationListener {

    private static final Pattern VOICE_MESSAGE = Pattern.compile("(?im)^Voice-Message:\\s*(\\d+)\\s*/");

    private final List<VoicemailStatusListener> listeners = new CopyOnWriteArrayList<VoicemailStatusListener>();
    private SipAccount account;
    private boolean registered;
    private int count;

    public SipAccountManager() {
    }

    public void subscribe(SipAccount account) {
        unsubscribe();
        this.account = account;
        account.addRegistrationListener(this);
        if (account.isRegistered()) {
            onRegistrationSuccess(account);
        }
    }

    public void unsubscribe() {
        if (account != null) {
            account.removeRegistrationListener(this);
            account = null;
        }
        if (registered) {
            registered = false;
            onAccountUnregistered();
        }
    }

    protected void onAccountRegistered(SipAccount account) {
    }

    protected void onAccountUnregistered() {
        for (VoicemailStatusListener l : listeners) {
            l.onStatusCleared();
        }
    }

    public void registerReceivers() {
    }

    public void unregisterReceivers() {
    }

    /** N of "Voice-Message: N/M"; 0 without such a line. Tells the listeners of a change. */
    public int parseMessageCount(String body) {
        Matcher m = body == null ? null : VOICE_MESSAGE.matcher(body);
        int newCount = m != null && m.find() ? Integer.parseInt(m.group(1)) : 0;
        int old = count;
        count = newCount;
        if (old != newCount) {
            for (VoicemailStatusListener l : listeners) {
                l.onMessagesCountChanged(newCount, old);
            }
        }
        return newCount;
    }

    public int getMessagesCount() {
        return count;
    }

    public void addListener(VoicemailStatusListener listener) {
        listeners.add(listener);
    }

    public void removeListener(VoicemailStatusListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onRegistrationStarted(SipAccount account) {
    }

    @Override
    public void onRegistrationSuccess(SipAccount account) {
        if (!registered) {
            registered = true;
            onAccountRegistered(account);
        }
    }

    @Override
    public void onRegistrationCleared(SipAccount account) {
        onUnregistered(account);
    }

    @Override
    public void onRegistrationError(SipAccount account, int code, int cseqMethod, String reason) {
        onUnregistered(account);
    }

    @Override
    public void onUnregistered(SipAccount account) {
        if (registered) {
            registered = false;
            onAccountUnregistered();
        }
    }
}
