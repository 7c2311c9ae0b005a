/*
 * Pairs the numeric code and state text from one SMS state check; a failed request uses code -1
 * with "error".
 */
package com.selmevo.mobile.registration.handler;

public class SmsState {
    final SmsStateChecker owner;
    public int code;
    public String state;

    public SmsState(SmsStateChecker owner, String state, int code) {
        this.owner = owner;
        this.code = code;
        this.state = state;
    }

    @Override
    public String toString() {
        return "registration state: " + code + " " + state;
    }
}
