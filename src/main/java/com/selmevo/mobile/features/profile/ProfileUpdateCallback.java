/*
 * Listens for avatar events but reacts only when the user's own avatar has loaded: it posts a
 * RefreshProfileRunnable to the activity's handler. Failure events and other avatars' load events
 * are ignored.
 */
package com.selmevo.mobile.features.profile;

import com.selmevo.mobile.features.avatars.AvatarListener;

class ProfileUpdateCallback implements AvatarListener {

    final MyProfileActivity activity;

    ProfileUpdateCallback(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarFailed(String message) {
    }

    @Override
    public void onOwnAvatarLoaded() {
        this.activity.handler.post(new RefreshProfileRunnable(this));
    }

    @Override
    public void onAvatarLoaded(String message) {
    }
}
