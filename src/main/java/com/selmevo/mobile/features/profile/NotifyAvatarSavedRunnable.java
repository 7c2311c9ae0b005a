/*
 * Posted by SaveAvatarTask to the activity's handler after a successful save, so that
 * refreshAvatar runs on that handler's thread.
 */
package com.selmevo.mobile.features.profile;

class NotifyAvatarSavedRunnable implements Runnable {

    final SaveAvatarTask parent;

    NotifyAvatarSavedRunnable(SaveAvatarTask task) {
        this.parent = task;
    }

    @Override
    public void run() {
        this.parent.activity.refreshAvatar();
    }
}
