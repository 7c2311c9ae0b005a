/*
 * Replacement for the SDK's AbstractCallsManager (com.voipswitch.sip), which can't be had: the
 * account's call list, the routing of the UI's requests to the app's hooks, and the engine's call
 * events applied to the calls.
 */
package com.voipswitch.sip;

import com.voipswitch.util.Logger;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractCallsManager implements CallsManager {

    private final List<AbstractSipCall> calls = new CopyOnWriteArrayList<AbstractSipCall>();
    private final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

    protected abstract AbstractSipCall createCall(SipUri uri, int type, boolean video);

    protected abstract int makeCall(SipCall call) throws CallException;

    protected abstract void acceptCall(SipCall call, boolean video) throws CallException;

    protected abstract void hangupCall(SipCall call) throws CallException;

    protected abstract void setCallOnHold(SipCall call, boolean on) throws CallException;

    protected abstract void sendDtmf(SipCall call, String digits) throws CallException;

    protected abstract void updateCall(SipCall call) throws CallException;

    protected abstract void transferCall(SipCall call, SipUri destination) throws CallException;

    protected abstract void attendedTransfer(SipCall call, SipCall consultCall) throws CallException;

    /** -1 means no limit. */
    protected abstract int getCallLimit();

    protected abstract void onCallEvent(SipCall call, int key, int shortcut);

    protected abstract void rejectCall(SipCall call);

    protected void initialize(SipAccount account) {
    }

    protected void release() {
    }

    protected void showOutgoingCall(SipCall call) {
    }

    protected void showIncomingCall(SipCall call) {
    }

    protected void onCallRemoved(AbstractSipCall call) {
    }

    /** The call list changed with no engine event (a failed call closed). */
    protected void onCallsChanged() {
    }

    /** Places an outgoing call (type 1) and shows it. */
    @Override
    public SipCall makeCall(SipUri uri, boolean video) throws CallException {
        if (getCallLimit() >= 0 && calls.size() >= getCallLimit()) {
            throw new CallException("call limit reached");
        }
        AbstractSipCall call = createCall(uri, 1, video);
        call.setCallId(makeCall((SipCall) call));
        calls.add(call);
        showOutgoingCall(call);
        return call;
    }

    @Override
    public void answer(SipCall call, boolean video) throws CallException {
        acceptCall(call, video);
    }

    /** Hands the call over to another address. */
    public void transfer(SipCall call, SipUri destination) throws CallException {
        transferCall(call, destination);
    }

    /** Closes a failed call that stays listed; rejects an incoming call that was never answered, else hangs up. */
    @Override
    public void hangup(SipCall call) throws CallException {
        if (call.getState() == SipCall.STATE_ENDED) {
            calls.remove(call);
            onCallsChanged();
            return;
        }
        ((AbstractSipCall) call).hungUp = true;
        if (call.isIncoming() && !((AbstractSipCall) call).isAccepted()) {
            rejectCall(call);
        } else {
            hangupCall(call);
        }
    }

    @Override
    public void refresh() {
        for (AbstractSipCall call : calls) {
            try {
                updateCall(call);
            } catch (CallException e) {
                Logger.warn("call refresh error: " + e);
            }
        }
    }

    @Override
    public void addListener(EventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public List<EventListener> getListeners() {
        return listeners;
    }

    public void scheduleIncomingCall(AbstractSipCall call) throws CallsManagerException {
        if (findCall(call.getId()) != null) {
            throw new CallsManagerException("call " + call.getId() + " already scheduled");
        }
        calls.add(call);
        showIncomingCall(call);
    }

    /** Holds the connected calls while the phone's own line is off hook. */
    public void checkPhoneState() {
        boolean gsmCall = getPhoneCallState() == 2;
        for (AbstractSipCall call : calls) {
            if (call.isAccepted() && (call.getMediaState() == 2) != gsmCall) {
                try {
                    setCallOnHold(call, gsmCall);
                } catch (CallException e) {
                    Logger.warn("call hold error: " + e);
                }
            }
        }
    }

    public AbstractSipCall findCall(int id) {
        for (AbstractSipCall call : calls) {
            if (call.getId() == id) {
                return call;
            }
        }
        return null;
    }

    public SipCall[] getCalls() {
        return new ArrayList<SipCall>(calls).toArray(new SipCall[0]);
    }

    /**
     * Applies an engine call state; a disconnected call leaves the list, except an outgoing call
     * that failed: it stays until hung up (closed or retried).
     */
    public AbstractSipCall onCallState(int id, int engineState, int status, String info) {
        AbstractSipCall call = findCall(id);
        if (call != null) {
            call.setState(engineState);
            call.setStatus(status, info);
            if (engineState == AbstractSipCall.DISCONNECTED) {
                if (call.getCallType() == 0 || call.getFailureCode() == 0) {
                    calls.remove(call);
                }
                onCallRemoved(call);
            }
        }
        return call;
    }

    public AbstractSipCall onMediaState(int id, int mediaState) {
        AbstractSipCall call = findCall(id);
        if (call != null) {
            call.setMediaState(mediaState);
        }
        return call;
    }

    public AbstractSipCall onVideoMode(int id, int videoMode) {
        AbstractSipCall call = findCall(id);
        if (call != null) {
            call.setVideo(videoMode != 0);
        }
        return call;
    }
}
