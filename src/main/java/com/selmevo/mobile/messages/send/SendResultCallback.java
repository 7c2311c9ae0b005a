/*
 * Receives an upload task's result array, plus the stored message on success.
 */
package com.selmevo.mobile.messages.send;

import com.voipswitch.messages.MessageDetails;

public interface SendResultCallback {

	void onFailure(final String[] result);

	void onSuccess(final String[] result, final MessageDetails message);

}
