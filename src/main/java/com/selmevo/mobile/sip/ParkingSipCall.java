/*
 * A parked call that ends itself unless it is accepted within 30 seconds. The constructor starts a
 * Timer whose ParkingTimeoutTask calls end. Both end and accept clear the call handler's parking
 * call and parking number and cancel the timer. accept then places a new parking call to user 9999
 * on the current URI's host, display name and port, passing the dial target, and adopts the call
 * id that comes back.
 */
package com.selmevo.mobile.sip;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.sip.SipCallException;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;

import java.util.Timer;

public class ParkingSipCall extends DefaultSipCall {
    private Timer timer;

    private String dialTarget;

    public ParkingSipCall(SipUri context, int id, String dialTarget, boolean enableRingBack) {
        super(context, id, enableRingBack);
        this.dialTarget = dialTarget;

        if(id == 0) {
            setEndReason(2);
        }

        startTimer();
    }

    // ends the parked call if it is not accepted within 30 seconds
    private void startTimer() {
        // Each parked call owns a Timer thread. cancelTimer stops it, and this also happens when
        // the timeout task itself calls end.
        timer = new Timer();
        timer.schedule(new ParkingTimeoutTask(this), 30000);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field makes a second cancel a no-op, for example when accept is
            // followed later by end.
            timer = null;
        }
    }

    @Override
    public void end() throws SipCallException {
        super.end();
        Logger.debug("ParkingSipCall end");
        VippieApplication.getSipManager().getCallHandler().setParkingCall(null);
        VippieApplication.getSipManager().getCallHandler().setParkingNumber(null);
        cancelTimer();
    }

    @Override
    public void accept(boolean answered) throws SipCallException {

        // The timer is cancelled before anything else, so the timeout cannot end this call while
        // the new parking call is being placed.
        cancelTimer();
        Logger.debug("ParkingSipCall accept");
        VippieApplication.getSipManager().getCallHandler().setParkingCall(null);
        VippieApplication.getSipManager().getCallHandler().setParkingNumber(null);

        int callid;

        try {
            Logger.debug("ParkingSipCall: what is null ?: getUri().getUriStringWithScheme(): " + getUri().getUriStringWithScheme() + " getService() " + getService());

            SipUri current = getUri();
            // Only the user part changes to 9999; host, display name and port are copied from the
            // current URI.
            SipUri newUri = SipUri.create("9999", current.getHost(), current.getDisplayName(), current.getPort());

            callid = getService().makeParkingCall(newUri.getUriStringWithScheme(), answered, dialTarget);
            setCallId(callid);
        }
        catch(Exception e) {
            // Any failure in this block, including a null URI or service, reaches the caller as a
            // SipCallException.
            throw new SipCallException(e);
        }

        // A negative id from makeParkingCall has already been stored by setCallId before it is
        // rejected here.
        if (callid < 0) {
            throw new SipCallException("PJSipCall: id < 0");
        }
    }

    @Override
    protected boolean isParkingCall() {
        return true;
    }

    @Override
    public String toString() {
        String s = String.format("ParkingCall uri:%s id: %d state: %d", getUri(), getId(), getState());
        return s;
    }
}
