/*
 * Rate source backed by a SipRateClient: checkRate asks the client directly, and results return
 * through SipRateListener, which reads the package-visible listener set. The callback is
 * registered with the client on each addListener and removed once the last listener goes. Both
 * methods are synchronized, so the size check and removal do not interleave with an add.
 */
package com.selmevo.mobile.features.c;

import com.voipswitch.sip.SipRateCallback;
import com.voipswitch.sip.SipRateClient;
import com.voipswitch.util.Logger;

import java.util.concurrent.CopyOnWriteArraySet;

public class VpsCheckRate implements CheckRateSource {
	
	private SipRateClient sipClient;
	private SipRateCallback sipListener = new SipRateListener(this);
	
	CopyOnWriteArraySet<CheckRateListener> listeners = new CopyOnWriteArraySet<CheckRateListener>();
	
	public VpsCheckRate(SipRateClient sipClient) {
		Logger.debug("VPSCheckRate: <init>");
		this.sipClient = sipClient;
	}
	
	public synchronized void addListener(CheckRateListener l) {
		if (l != null) {
			listeners.add(l);
			
			if (sipClient != null) {
				sipClient.addRateCallback(sipListener);
			}
		}
	}
	
	public synchronized void removeListener(CheckRateListener l) {
		if (l != null) {
			listeners.remove(l);
			
			if (sipClient != null && listeners.size() == 0) {
				sipClient.removeRateCallback(sipListener);
			}
		}
	}
	
	public void checkRate(String accountName, String accountPassword, String destinationNumber) {
		try {
			// A null client or any client failure is only logged, and listeners receive nothing.
			sipClient.checkRate(destinationNumber);
		} catch (Exception e) {
			Logger.exception(e);
		}
	}
	
}
