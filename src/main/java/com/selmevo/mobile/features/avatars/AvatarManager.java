package com.selmevo.mobile.features.avatars;

import com.voipswitch.sip.SipAccount;
import com.voipswitch.sip.SipAccountListener;
import com.voipswitch.sip.SipAccountStatus;

/**
 * The contacts' avatars. Here only the part the SIP manager starts, stops and tells of the
 * account's status; the avatar downloads belong to the features area.
 */
public class AvatarManager implements SipAccountListener {

    public void start() {
    }

    public void stop() {
    }

    @Override
    public void onStatusChanged(SipAccount account, SipAccountStatus status) {
    }

    @Override
    public void onFailure(SipAccount account, String reason) {
    }

    @Override
    public void onBalanceReceived(SipAccount account, String balance) {
    }
}
