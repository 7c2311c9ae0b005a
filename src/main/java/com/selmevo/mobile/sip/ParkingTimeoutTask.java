/*
 * Timer task that ends its parking call when the timeout fires; a SipCallException from end is
 * logged instead of escaping onto the Timer thread.
 */
package com.selmevo.mobile.sip;

import com.voipswitch.sip.SipCallException;
import com.voipswitch.util.Logger;

import java.util.TimerTask;

class ParkingTimeoutTask extends TimerTask {

    final ParkingSipCall parkingCall;

    ParkingTimeoutTask(ParkingSipCall parkingCall) {
        super();
        this.parkingCall = parkingCall;
    }

    @Override
    public void run() {
        try {
            parkingCall.end();
        }
        catch(SipCallException e) {
            Logger.logException(e);
        }
    }
}
