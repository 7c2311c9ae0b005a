/*
 * Ties the MWI broadcast receiver to account registration. When an account registers, the receiver
 * is subscribed to the "com.selmevo.mobile.MWI" action, but only while voicemail is enabled in the
 * account settings. When the account unregisters, the receiver is removed again.
 */
package com.selmevo.mobile.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.sip.SipAccount;
import com.voipswitch.sip.SipAccountManager;

public class MwiSipManager extends SipAccountManager {
	
	/**
	 * The manager keeps one receiver instance for its whole lifetime, so unregisterReceivers
	 * removes the same object that registerReceivers added.
	 */
	private BroadcastReceiver mwiReceiver = new MwiBroadcastReceiver(this);
	Context context;
	
	protected MwiSipManager(Context context) {
		super();
		this.context = context;
	}

    @Override
    protected void onAccountRegistered(SipAccount account) {
        super.onAccountRegistered(account);
        registerReceivers();
    }

    @Override
    public void registerReceivers() {
        if(VippieApplication.getAccountSettings().isVoicemailEnabled()) {
            context.registerReceiver(mwiReceiver, new IntentFilter("com.selmevo.mobile.MWI"));
        }
    }

    @Override
    protected void onAccountUnregistered() {
        super.onAccountUnregistered();
        unregisterReceivers();
    }

    @Override
    public void unregisterReceivers() {
        // Android throws if the receiver was never registered, for example when voicemail was
        // disabled; that exception is swallowed here.
        try {
            context.unregisterReceiver(mwiReceiver);
        }
        catch (Exception ignore) {}
    }
}
