/*
 * Replacement for the SDK's SipServiceBase (com.voipswitch.sip), which can't be had: follows the
 * account's status for a subscription service. The offline message and voicemail queries have no
 * server behind them here: queued messages and counts arrive through the engine's events.
 */
package com.voipswitch.sip;

import com.voipswitch.util.Logger;

public class SipServiceBase implements SubscriptionManager, SipAccountListener {

    private SipAccount account;
    private boolean registered;

    public SipServiceBase() {
    }

    public void initialize(SipAccount account) {
        this.account = account;
        account.addListener(this);
    }

    public void release() {
        if (account != null) {
            account.removeListener(this);
            account = null;
        }
    }

    protected void onAccountRegistered(SipAccount account) {
    }

    protected void onDisconnected() {
    }

    protected void onStatusChanged(SipStatusInfo status) {
    }

    protected void fetchOfflineMessages() {
        Logger.debug("SipServiceBase: offline messages come in as MESSAGEs");
    }

    protected void fetchVoicemailMessages() {
        Logger.debug("SipServiceBase: the voicemail count comes in as MWI");
    }

    @Override
    public void onStatusChanged(SipAccount account, SipAccountStatus status) {
        if (account.isRegistered() && !registered) {
            registered = true;
            onAccountRegistered(account);
        } else if (!account.isRegistered() && registered) {
            registered = false;
            onDisconnected();
        }
        if (account.isRegistered()) {
            onStatusChanged(new SipStatusInfo());
        }
    }

    @Override
    public void onFailure(SipAccount account, String reason) {
    }

    @Override
    public void onBalanceReceived(SipAccount account, String balance) {
    }
}
