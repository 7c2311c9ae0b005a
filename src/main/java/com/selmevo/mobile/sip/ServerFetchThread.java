/*
 * Background thread that runs SipServersManager.fetchServersFromWeb and hands the boolean result
 * to the listener that was set before start.
 */
package com.selmevo.mobile.sip;

import com.selmevo.mobile.net.CallbackThread;

class ServerFetchThread extends CallbackThread {
	final SipServersManager owner;
	
	ServerFetchThread(SipServersManager owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Boolean result = owner.fetchServersFromWeb();
		listener.accept(result);
	}
}
