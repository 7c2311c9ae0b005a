/*
 * Stand-in for the engine's call-quality monitor: the media engine that measures a call's quality
 * can't be had, so it measures and reports nothing and ends at once.
 */
package com.selmevo.mobile.dialer.widget;

import com.voipswitch.sip.SipCall;

class CallQualityMonitor implements Runnable {

    CallQualityMonitor(CallQualityContent content, SipCall call) {
    }

    @Override
    public void run() {
    }
}
