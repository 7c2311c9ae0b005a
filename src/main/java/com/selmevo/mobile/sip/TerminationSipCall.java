/*
 * Call subclass that places its call by passing the full URI with scheme and the ring-back flag
 * directly to the service, keeps the returned id, and turns off the proximity sensor for these
 * calls.
 */
package com.selmevo.mobile.sip;

import com.voipswitch.sip.SipUri;
import com.voipswitch.sip.SipCallException;
import com.voipswitch.util.Logger;

public class TerminationSipCall extends DefaultSipCall {

    protected TerminationSipCall(SipUri u, int i, boolean enableRingBack) {
        super(u, i, enableRingBack);
    }

    @Override
    public int makeCall() throws SipCallException {
        int callid;

        try {
            Logger.debug("TerminationSipCall making " + toString());
            callid = getService().placeCall(getUri().getUriStringWithScheme(), isRingBackEnabled());
            setCallId(callid);
            Logger.info("TerminationSipCall - makeCall - assigned call id: " + callid);
        }
        catch(Exception e) {
            // Any failure in this block, including a null service or URI, reaches the caller as a
            // SipCallException.
            throw new SipCallException(e);
        }

        // A negative id has already been stored by setCallId before it is rejected here.
        if (callid < 0) {
            throw new SipCallException("PJSipCall: id < 0");
        }

        return callid;
    }

    @Override
    public boolean useProximitySensor() {
        return false;
    }
}
