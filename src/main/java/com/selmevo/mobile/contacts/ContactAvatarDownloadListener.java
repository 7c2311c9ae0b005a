package com.selmevo.mobile.contacts;

import com.selmevo.mobile.features.avatars.AvatarListener;
import com.voipswitch.util.Logger;

/**
 * Changes and removals are ignored. Only a finished download's uri is passed on to
 * ContactInfoActivity.refreshAvatarIfMatching.
 */
class ContactAvatarDownloadListener implements AvatarListener {

    final ContactInfoActivity activity;

    ContactAvatarDownloadListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override // com.selmevo.mobile.features.avatars.AvatarListener
    public void onAvatarChanged(String path) {
    }

    @Override // com.selmevo.mobile.features.avatars.AvatarListener
    public void onAvatarRemoved() {
    }

    @Override // com.selmevo.mobile.features.avatars.AvatarListener
    public void onAvatarDownloaded(String uri) {
        Logger.debug("ContactInfoActivity: new avatar downlaoded " + uri);
        this.activity.refreshAvatarIfMatching(uri);
    }
}
