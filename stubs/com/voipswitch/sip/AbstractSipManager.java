/*
 * Replacement for the SDK's AbstractSipManager (com.voipswitch.sip), which can't be had: the
 * account's registration state and its listeners; the app's SipManager does the engine work.
 */
package com.voipswitch.sip;

import com.voipswitch.util.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractSipManager implements SipAccount {

    /** Registration states: -1 error, 0 not registered, 1 registering, 2 registered. */
    public static final int ERROR = -1, UNREGISTERED = 0, REGISTERING = 1, REGISTERED = 2;

    private final List<SipAccountListener> listeners = new CopyOnWriteArrayList<SipAccountListener>();
    private final List<SipRegistrationListener> registrationListeners = new CopyOnWriteArrayList<SipRegistrationListener>();
    private int registrationState;
    private boolean reconnectEnabled;

    public abstract void open(boolean quickConnect);

    public abstract CallsManager getCallsManager();

    public abstract AccountsManager getAccountsManager();

    public abstract PresenceManager getPresenceManager();

    public abstract MessagesManager getMessagesManager();

    public abstract SubscriptionManager getSubscriptionManager();

    public abstract MwiManager getMwiManager();

    public abstract PresenceService getPresenceService();

    public abstract boolean isOpening();

    public abstract boolean isReconnecting();

    public abstract void setReconnecting(boolean reconnecting);

    public abstract void shutdownSipService();

    @Override
    public CallsManager getCallManager() {
        return getCallsManager();
    }

    public void close() {
    }

    protected void onOpen() {
    }

    protected void onClose() {
        setReconnectEnabled(false);
    }

    protected void setReconnectEnabled(boolean enabled) {
        reconnectEnabled = enabled;
    }

    public void start(boolean quickConnect) throws SipManagerException {
        open(quickConnect);
    }

    public void stop() {
        close();
    }

    public void reregister() {
        try {
            unregister();
            register();
        } catch (SipRegistrationException e) {
            Logger.warn("reregister error: " + e);
        }
    }

    public void register() throws SipRegistrationException {
        setRegistrationState(REGISTERING);
    }

    public void unregister() throws SipRegistrationException {
    }

    public void networkChanged() throws SipRegistrationException {
    }

    @Override
    public void requestAccountState() throws SipException {
        if (!isRegistered()) {
            throw new SipException("account not registered");
        }
        notifyStateChanged();
    }

    public void setRegistrationState(int state) {
        setRegistrationState(state, 0, null);
    }

    /** Sets the state and tells the listeners; code and reason explain an error. */
    public void setRegistrationState(int state, int code, String reason) {
        int old = registrationState;
        registrationState = state;
        for (SipRegistrationListener l : registrationListeners) {
            if (state == REGISTERING && old != REGISTERING) {
                l.onRegistrationStarted(this);
            } else if (state == REGISTERED && old != REGISTERED) {
                l.onRegistrationSuccess(this);
            } else if (state == ERROR) {
                l.onRegistrationError(this, code, 0, reason);
            } else if (state == UNREGISTERED && old != UNREGISTERED) {
                l.onUnregistered(this);
            }
        }
        if (old != state) {
            notifyStateChanged();
        }
    }

    protected void notifyStateChanged() {
        for (SipAccountListener l : listeners) {
            l.onStatusChanged(this, new SipAccountStatus());
        }
    }

    @Override
    public boolean isRegistered() {
        return registrationState == REGISTERED;
    }

    @Override
    public boolean isRegistering() {
        return registrationState == REGISTERING;
    }

    @Override
    public void addRegistrationListener(SipRegistrationListener listener) {
        if (!registrationListeners.contains(listener)) {
            registrationListeners.add(listener);
        }
    }

    @Override
    public void removeRegistrationListener(SipRegistrationListener listener) {
        registrationListeners.remove(listener);
    }

    @Override
    public void addListener(SipAccountListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(SipAccountListener listener) {
        listeners.remove(listener);
    }
}
