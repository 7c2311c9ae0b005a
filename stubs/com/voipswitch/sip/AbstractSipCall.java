/*
 * Replacement for the SDK's AbstractSipCall (com.voipswitch.sip), which can't be had: the state
 * of one call, kept from the engine's invite states; the engine work is the app's subclass.
 */
package com.voipswitch.sip;

public abstract class AbstractSipCall implements SipCall {

    /** Engine invite states (EXTRA_CALLSTATE). */
    public static final int CALLING = 1, INCOMING = 2, EARLY = 3, CONNECTING = 4, CONFIRMED = 5, DISCONNECTED = 6;

    private final SipUri uri;
    private final int type;
    private boolean video;
    private int id = -1;
    private int engineState;
    private boolean confirmed;
    private int status;
    private String statusText = "";
    private int mediaState;
    private int endReason;
    /** Hung up or rejected here: its end is no failure. */
    boolean hungUp;

    /** type 0 is an incoming call. */
    protected AbstractSipCall(SipUri uri, int type, boolean video) {
        this.uri = uri;
        this.type = type;
        this.video = video;
    }

    public abstract int makeCall() throws SipCallException;

    public abstract void accept(boolean video) throws SipCallException;

    public abstract void hangup() throws SipCallException;

    public abstract void setOnHold(boolean hold) throws SipCallException;

    public abstract void sendDtmf(String digits) throws SipCallException;

    public abstract void update() throws SipCallException;

    public abstract void transfer(SipUri destination) throws SipCallException;

    public void end() throws SipCallException {
        hangup();
    }

    @Override
    public int getId() {
        return id;
    }

    public void setCallId(int id) {
        this.id = id;
    }

    @Override
    public SipUri getUri() {
        return uri;
    }

    public int getCallType() {
        return type;
    }

    @Override
    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    /** An incoming call still waiting to be answered; the direction is getCallType. */
    @Override
    public boolean isIncoming() {
        return getState() == STATE_INCOMING;
    }

    /** Not waiting to be answered: dialed, ringing, active or ended. */
    @Override
    public boolean isOutgoing() {
        return !isIncoming();
    }

    public boolean isAccepted() {
        return confirmed;
    }

    /** Takes an engine invite state. */
    public void setState(int engineState) {
        this.engineState = engineState;
        if (engineState == CONFIRMED) {
            confirmed = true;
        }
    }

    /** The UI state of the call: 1 incoming, 2 dialing, 3 ringing, 4 active, 5 ended. */
    @Override
    public int getState() {
        switch (engineState) {
            case CALLING:
                return STATE_DIALING;
            case INCOMING:
                return STATE_INCOMING;
            case EARLY:
                return type == 0 ? STATE_INCOMING : STATE_RINGING;
            case CONNECTING:
            case CONFIRMED:
                return STATE_ACTIVE;
            case DISCONNECTED:
                return STATE_ENDED;
            default:
                return 0;
        }
    }

    public void setStatus(int status, String statusText) {
        this.status = status;
        this.statusText = statusText == null ? "" : statusText;
    }

    @Override
    public int getFailureCode() {
        return engineState == DISCONNECTED && !confirmed && !hungUp && status >= 300 ? status : 0;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getMediaState() {
        return mediaState;
    }

    public void setMediaState(int mediaState) {
        this.mediaState = mediaState;
    }

    public void setEndReason(int endReason) {
        this.endReason = endReason;
    }

    protected boolean isParkingCall() {
        return false;
    }

    public boolean isRingBackEnabled() {
        return video;
    }

    public boolean useProximitySensor() {
        return true;
    }

    @Override
    public String toString() {
        return "call " + id + " " + uri + " state " + engineState;
    }
}
