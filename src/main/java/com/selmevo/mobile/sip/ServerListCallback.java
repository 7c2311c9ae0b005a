/*
 * Completion callback for a server fetch: it records whether the servers loaded, applies any
 * server change on success, then clears the manager's in-progress flag so the next sync can start.
 */
package com.selmevo.mobile.sip;

import com.selmevo.mobile.net.BooleanListener;

class ServerListCallback implements BooleanListener {
	final SipServersManager owner; 
	
	ServerListCallback(SipServersManager owner) {
   	    super();
   	    this.owner = owner;
    }

	@Override
	public void accept(Boolean result) {
		owner.serversLoaded = result;

		if (owner.serversLoaded ) {
			owner.checkServerChange();
		}

		synchronized (owner.fetchInProgress) {
			owner.fetchInProgress = false;
		}
	}
}
