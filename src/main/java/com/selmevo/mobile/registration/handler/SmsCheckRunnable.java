/*
 * Runs one SMS state check off the handler thread, reading the owner's udid when the thread runs.
 */
package com.selmevo.mobile.registration.handler;

class SmsCheckRunnable implements Runnable {
    final RegistrationMessageHandler messageHandler;
    final SmsStateChecker checker;

    SmsCheckRunnable(RegistrationMessageHandler handler, SmsStateChecker smsch) {
        messageHandler = handler;
        checker = smsch;
    }

    @Override
    public void run() {
        checker.check(messageHandler.owner.udid);
    }
}
