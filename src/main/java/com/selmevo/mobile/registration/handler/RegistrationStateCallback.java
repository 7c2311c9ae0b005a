/*
 * Carries the country code, phone number and verification code of one polling attempt. It forwards
 * each checked SMS state, together with them, to RegistrationHandler.handleSmsState on the
 * checker's thread.
 */
package com.selmevo.mobile.registration.handler;

class RegistrationStateCallback implements SmsStateListener {
    final RegistrationHandler owner;
    final String countryCode, phoneNumber, verificationCode;

    RegistrationStateCallback(RegistrationHandler handler, String cc, String phoneNum, String verification) {
        owner = handler;
        countryCode = cc;
        phoneNumber = phoneNum;
        verificationCode = verification;
    }

    @Override
    public void onStateChecked(String udid, SmsState smsstate) {
        owner.handleSmsState(udid, smsstate, countryCode, phoneNumber, verificationCode);
    }
}
