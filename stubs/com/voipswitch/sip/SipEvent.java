/*
 * Replacement for the SDK's SipEvent (com.voipswitch.sip), which can't be had: an event holder the app
 * only passes through.
 */
package com.voipswitch.sip;

public class SipEvent {
}
