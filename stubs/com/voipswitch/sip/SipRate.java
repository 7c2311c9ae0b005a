/*
 * Replacement for the SDK's SipRate (com.voipswitch.sip), which can't be had: one call rate.
 */
package com.voipswitch.sip;

public class SipRate {

    public String destination;
    public String rate;
    public String duration;
    public String prefix;
}
