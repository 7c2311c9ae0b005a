/*
 * Resolves an address through its own AddressResolver, passing a resolved address with the
 * activity's protocol and the stored sip flag to handleSipAddress; failures are only logged.
 */
package com.selmevo.mobile.messages;

import com.voipswitch.util.Logger;

class SipAddressResolveListener implements ResultCallback {
	private boolean sipMode;
	final BaseMessagesActivity activity;
	private final AddressResolver resolver;

	SipAddressResolveListener(BaseMessagesActivity activity) {
		this.activity = activity;
		this.resolver = new AddressResolver();
	}

	/**
	 * sipMode is stored before resolving so onResult can read it; a later call overwrites it.
	 */
	public synchronized void resolve(String address, boolean sipMode) {
		this.sipMode = sipMode;
		resolver.resolve(address, this);
	}

	@Override
	public void onResult(String address) {
		Logger.debug("MessagesActivity handle as sip address");
		BaseMessagesActivity.handleSipAddress(activity, activity.getProtocol(), address, sipMode);
	}

	@Override
	public void onFailure(String address) {
		Logger.error("MessagesActivity - unresolved address: " + address);
	}

}
