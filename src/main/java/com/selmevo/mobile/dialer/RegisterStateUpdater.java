/*
 * Shows the registration state in the dialer's status bar, and does nothing when there is no
 * status bar. Registered is checked before registering, so a registered account never shows as
 * trying.
 */
package com.selmevo.mobile.dialer;

import com.selmevo.mobile.R;

class RegisterStateUpdater implements Runnable {
	final DialerActivity activity;
	
	RegisterStateUpdater(DialerActivity a) {
		this.activity = a;
	}
	
	@Override
	public void run() {
		if (activity.statusBar != null) {
			// Update the register state
			if (activity.isRegistered()) {
				activity.statusBar.setRegisterStateText(R.string.account_registered);
				activity.statusBar.setStatusIcon(R.string.account_registered);
			}
			else if (activity.isRegistering()) {
				// The account text is cleared only when the account is not registered.
				activity.statusBar.setAccountStateText(null);
				activity.statusBar.setRegisterStateText(R.string.account_trying_register);
				activity.statusBar.setStatusIcon(R.string.account_trying_register);
			}
			else {
				activity.statusBar.setAccountStateText(null);
				activity.statusBar.setRegisterStateText(R.string.account_not_registered);
				activity.statusBar.setStatusIcon(R.string.account_not_registered);
			}
		}
	}
}
