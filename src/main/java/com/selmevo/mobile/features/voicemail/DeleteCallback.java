package com.selmevo.mobile.features.voicemail;

/**
 * Deletes one voicemail message, from its row's remove button.
 */
public interface DeleteCallback {
	void delete(String messageId);
}
