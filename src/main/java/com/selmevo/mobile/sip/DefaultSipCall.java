/*
 * Each call action goes to the remote SIP service for this call's engine id, and any failure comes
 * back as a SipCallException. The id is set when the call is dialled, so every other action must
 * come after a successful placeCall, or after the id has been set some other way.
 */
package com.selmevo.mobile.sip;

import com.selmevo.mobile.service.SipRemoteInterface;
import com.voipswitch.sip.AbstractSipCall;
import com.voipswitch.sip.SipCallException;
import com.voipswitch.sip.SipUri;

/**
 * A call placed and driven through the SIP service. Subclasses change how it is dialled.
 */
public class DefaultSipCall extends AbstractSipCall {

    protected DefaultSipCall(SipUri uri, int type, boolean video) {
        super(uri, type, video);
    }

    /**
     * Overridable, so a subclass can drive the call through another service.
     */
    protected SipRemoteInterface getService() {
        return SipManager.getSipService();
    }

    @Override
    public int makeCall() throws SipCallException {
        return placeCall(isVideo());
    }

    /** Dials the call's URI; the engine's id is stored on the call, -1 throws. */
    public int placeCall(boolean video) throws SipCallException {
        int callid;
        try {
            // The id is stored even when it is negative, before the check below throws.
            callid = getService().placeCall(getUri().getUriStringWithScheme(), video);
            setCallId(callid);
        } catch (Exception e) {
            throw new SipCallException(e);
        }
        if (callid < 0) {
            throw new SipCallException("PJSipCall: id < 0");
        }
        return callid;
    }

    @Override
    public void accept(boolean video) throws SipCallException {
        try {
            // The video flag is set before the service call, so it stays changed even if accepting
            // fails.
            setVideo(video);
            getService().acceptCall(getId());
        } catch (Exception e) {
            throw new SipCallException(e);
        }
    }

    @Override
    public void hangup() throws SipCallException {
        try {
            getService().hangUp(getId());
        } catch (Exception e) {
            throw new SipCallException(e);
        }
    }

    @Override
    public void setOnHold(boolean hold) throws SipCallException {
        try {
            getService().setCallHold(getId(), hold);
        } catch (Exception e) {
            throw new SipCallException(e);
        }
    }

    @Override
    public void sendDtmf(String digits) throws SipCallException {
        try {
            // One service call per character: "12#" makes three calls, and a failure midway leaves
            // the earlier digits already sent.
            for (char digit : digits.toCharArray()) {
                getService().setCallParam(getId(), "dtmf", digit);
            }
        } catch (Exception e) {
            throw new SipCallException(e);
        }
    }

    @Override
    public void update() throws SipCallException {
        try {
            // Pushes the call's current video flag to the service; change it with setVideo first.
            getService().setCallVideo(getId(), isVideo());
        } catch (Exception e) {
            throw new SipCallException(e);
        }
    }

    @Override
    public void transfer(SipUri destination) throws SipCallException {
        try {
            getService().transferCall(getId(), destination.getUriStringWithScheme());
        } catch (Exception e) {
            throw new SipCallException(e);
        }
    }
}
