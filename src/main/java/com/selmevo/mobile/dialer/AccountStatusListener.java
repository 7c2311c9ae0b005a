/*
 * Forwards SIP registration events to its indicator. Success and error both post a full refresh,
 * unregistration posts the not-registered icon, and start and clear events do nothing. Each post
 * is skipped when the indicator has no image view.
 */
package com.selmevo.mobile.dialer;

import com.voipswitch.sip.SipAccount;
import com.voipswitch.sip.SipRegistrationListener;

class AccountStatusListener implements SipRegistrationListener {

    final AccountStatusIndicator owner;

    AccountStatusListener(AccountStatusIndicator owner) {
        this.owner = owner;
    }

    @Override
    public void onRegistrationStarted(SipAccount account) {
        // ignore
    }

    @Override
    public void onRegistrationSuccess(SipAccount account) {

        if (owner.statusImage != null)
            owner.postRefresh();
    }

    @Override
    public void onRegistrationCleared(SipAccount account) {
        // ignore
    }

    @Override
    public void onRegistrationError(SipAccount account, int code, int cseqMethod, String reason) {
        if (owner.statusImage != null)
            owner.postRefresh();
    }

    @Override
    public void onUnregistered(SipAccount account) {
        // The account is not consulted; the icon goes straight to the not-registered state.
        if (owner.statusImage != null)
            owner.postNotRegistered();
    }
}
