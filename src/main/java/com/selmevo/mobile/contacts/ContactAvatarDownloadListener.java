package com.selmevo.mobile.contacts;

import com.selmevo.mobile.features.avatars.AvatarListener;
import com.voipswitch.util.Logger;

/**
 * Own-avatar and failure events are ignored. Only a loaded avatar's login is passed on to
 * ContactInfoActivity.refreshAvatarIfMatching.
 */
class ContactAvatarDownloadListener implements AvatarListener {

    final ContactInfoActivity activity;

    ContactAvatarDownloadListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override // com.selmevo.mobile.features.avatars.AvatarListener
    public void onAvatarFailed(String error) {
    }

    @Override // com.selmevo.mobile.features.avatars.AvatarListener
    public void onOwnAvatarLoaded() {
    }

    @Override // com.selmevo.mobile.features.avatars.AvatarListener
    public void onAvatarLoaded(String uri) {
        Logger.debug("ContactInfoActivity: new avatar downlaoded " + uri);
        this.activity.refreshAvatarIfMatching(uri);
    }
}
