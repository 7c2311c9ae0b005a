/*
 * Replacement for the SDK's SipRateClient (com.voipswitch.sip), which can't be had: looks a
 * destination up by longest prefix in the rate table the SIP server gave (fed through addRate).
 */
package com.voipswitch.sip;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SipRateClient {

    private final List<SipRateCallback> callbacks = new CopyOnWriteArrayList<SipRateCallback>();
    private final Map<String, SipRate> rates = new ConcurrentHashMap<String, SipRate>();

    public void addRateCallback(SipRateCallback callback) {
        callbacks.add(callback);
    }

    public void removeRateCallback(SipRateCallback callback) {
        callbacks.remove(callback);
    }

    public void addRate(SipRate rate) {
        rates.put(rate.prefix, rate);
    }

    public void checkRate(String destination) {
        SipRate best = null;
        for (SipRate rate : rates.values()) {
            if (destination.startsWith(rate.prefix) && (best == null || rate.prefix.length() > best.prefix.length())) {
                best = rate;
            }
        }
        for (SipRateCallback callback : callbacks) {
            if (best == null) {
                callback.onRateFailed(this, "no rate for " + destination);
            } else {
                callback.onRateReceived(this, best);
            }
        }
    }
}
