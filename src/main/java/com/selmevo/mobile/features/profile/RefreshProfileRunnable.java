/*
 * Posted by ProfileUpdateCallback to the activity's handler. When it runs, it asks the activity to
 * refresh the avatar it shows.
 */
package com.selmevo.mobile.features.profile;

class RefreshProfileRunnable implements Runnable {
    final ProfileUpdateCallback parent;

    RefreshProfileRunnable(ProfileUpdateCallback callback) {
        this.parent = callback;
    }

    @Override
    public void run() {
        this.parent.activity.refreshAvatar();
    }

}
