/*
 * Calls requestVippieId for the stored username, then hands the returned result code and the name
 * to showVippieIdResult. The second call depends on the first call's result.
 */
package com.selmevo.mobile.features.profile;

class UsernameCheckRunnable implements Runnable {

    final MyProfileActivity activity;
    final String username;

    UsernameCheckRunnable(MyProfileActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void run() {
        String resultCode = this.activity.requestVippieId(this.username);
        this.activity.showVippieIdResult(resultCode, this.username);
    }
}
