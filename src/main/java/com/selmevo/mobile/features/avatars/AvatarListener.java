package com.selmevo.mobile.features.avatars;

/**
 * Told by AvatarManager when avatars change.
 */
public interface AvatarListener {

	/** A contact's avatar arrived. */
	void onAvatarLoaded(String login);

	/** The own avatar is ready. */
	void onOwnAvatarLoaded();

	void onAvatarFailed(String error);
}
