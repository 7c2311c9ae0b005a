/*
 * Updates the username UI from a request result code. "200" writes the name into the view and the
 * profile, disables further username clicks and closes the dialog. "408" keeps the dialog open
 * with an already-in-use error. "405" and every other code show an activity message instead.
 */
package com.selmevo.mobile.features.profile;

import com.selmevo.mobile.R;

class UsernameResultRunnable implements Runnable
{
    final MyProfileActivity activity;
    final String resultCode;
    final String username;

    UsernameResultRunnable(MyProfileActivity activity, String resultCode, String username) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.username = username;
    }

    @Override
    public void run() {
        if("408".equals(this.resultCode)) {
            this.activity.setVippieIdDialog.showErrorRes(R.string.set_username_already_in_use_please_choose_another);
            // Restores the OK button that SetUsernameClickListener hid, so the user can submit
            // another name.
            this.activity.setVippieIdDialog.toggleProgress();
        } else if("405".equals(this.resultCode)) {
            this.activity.showMessageRes(R.string.set_username_server_error_try_again_later);
        } else if(!"200".equals(this.resultCode)) {
            this.activity.showMessageRes(R.string.set_username_unexpected_error_try_again_later);
        } else {
            this.activity.vippieIdValue.setText(this.username);
            this.activity.disableVippieIdClick();
            this.activity.userProfile.setUserName(this.username);
            this.activity.setVippieIdDialog.dismiss();
        }

    }
}
