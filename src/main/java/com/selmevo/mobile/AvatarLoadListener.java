/*
 * Avatar callback for the dialer that acts only on the user's own avatar. It posts an
 * AvatarUpdater to the activity's UI handler; loads of other avatars and failures are ignored.
 */
package com.selmevo.mobile;

import android.view.View;

import com.selmevo.mobile.features.avatars.AvatarListener;

class AvatarLoadListener implements AvatarListener {

	final DialerTabsActivity activity;
	final View view;

	AvatarLoadListener(DialerTabsActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAvatarLoaded(String avatarName) {
	}

	@Override
	public void onOwnAvatarLoaded() {
		// Posting instead of running inline puts the view update on the handler's thread.
		activity.uiHandler
				.post(new AvatarUpdater(AvatarLoadListener.this));
	}

	@Override
	public void onAvatarFailed(String error) {

	}
}
