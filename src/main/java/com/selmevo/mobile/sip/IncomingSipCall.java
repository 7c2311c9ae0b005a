/*
 * Call subclass that keeps DefaultSipCall's construction unchanged and makes its call by passing
 * true to the inherited placeCall.
 */
package com.selmevo.mobile.sip;

import com.voipswitch.sip.SipCallException;
import com.voipswitch.sip.SipUri;

public class IncomingSipCall extends DefaultSipCall {

    protected IncomingSipCall(SipUri ctx, int id, boolean enableRingBack) {
        super(ctx, id, enableRingBack);
    }

    @Override
    public int makeCall() throws SipCallException {
        return placeCall(true);
    }
}
