/*
 * Receives send-enabled and busy state changes from senders and their callbacks.
 */
package com.selmevo.mobile.messages.send;

public interface SendStateListener {

	void setSendEnabled(final boolean enabled);

	void setBusy(final boolean busy);
}
