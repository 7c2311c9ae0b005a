/*
 * SIP service that fetches offline messages, and voicemail messages when voicemail is enabled, on
 * the first status change after it starts or after each disconnect. The offlineMessagesFetched
 * flag makes later status changes skip these fetches until onDisconnected clears it.
 */
package com.selmevo.mobile.sip;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.sip.SipAccount;
import com.voipswitch.sip.SipServiceBase;
import com.voipswitch.sip.SipStatusInfo;
import com.voipswitch.util.Logger;

public class SiplinkManager extends SipServiceBase {

    private boolean offlineMessagesFetched;


    @Override
    protected void onAccountRegistered(SipAccount account) {
        super.onAccountRegistered(account);
    }

    @Override
    protected void onDisconnected() {
        offlineMessagesFetched = false;
        super.onDisconnected();
    }

    @Override
    protected void onStatusChanged(SipStatusInfo status) {
        if (!offlineMessagesFetched) {
            // Each fetch has its own try block, so a failed offline-message fetch does not stop
            // the voicemail fetch; failures are only logged.
            try {
                Logger.debug("SiplinkManager: call get offline sms messages");
                fetchOfflineMessages();
            } catch (Exception e) {
                Logger.logException(e);
            }
            try {
                Logger.debug("SiplinkManager: call get voicemail messages");
                if (VippieApplication.getAccountSettings().isVoicemailEnabled()) {
                    fetchVoicemailMessages();
                }

            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        // The flag is set even when both fetches failed, so neither fetch runs again until the
        // next disconnect.
        offlineMessagesFetched = true;
        super.onStatusChanged(status);
    }
}
