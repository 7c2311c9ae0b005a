/*
 * Receives rate results from the SIP client and passes each one to VpsCheckRate's listeners as a
 * RateInfo with smsRate "-1". Failure and status callbacks are ignored, so listeners hear nothing
 * when a lookup fails.
 */
package com.selmevo.mobile.features.c;

import com.voipswitch.sip.SipRate;
import com.voipswitch.sip.SipRateCallback;
import com.voipswitch.sip.SipRateClient;

class SipRateListener implements SipRateCallback {
	
	final VpsCheckRate owner;
	
	SipRateListener(VpsCheckRate owner) {
		this.owner = owner;
	}

	@Override
	public void onRateFailed(SipRateClient client, String reason) {
	}

	@Override
	public void onRateReceived(SipRateClient client, SipRate rateInfo) {
		RateInfo ri = new RateInfo(rateInfo.destination, rateInfo.rate,
				rateInfo.duration, rateInfo.prefix);
		
		for (CheckRateListener l : owner.listeners) {
			l.onRateInfo(ri);
		}
	}

	@Override
	public void onRateStatus(SipRateClient client, String reason) {
	}
	
}
