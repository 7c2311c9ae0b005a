/*
 * Callback for one SMS state check, given the UDID and the resulting state.
 */
package com.selmevo.mobile.registration.handler;

public interface SmsStateListener {
    void onStateChecked(String udid, SmsState ss);
}
