/*
 * Replacement for the SDK's CallsManager (com.voipswitch.sip), which can't be had: the calls of the account.
 */
package com.voipswitch.sip;

import java.util.EventListener;

public interface CallsManager {

    SipCall makeCall(SipUri uri, boolean video) throws CallException;

    void answer(SipCall call, boolean video) throws CallException;

    void hangup(SipCall call) throws CallException;

    void refresh();

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    int getState();

    int getPhoneCallState();

    String getCallStatusText(SipCall call);
}
