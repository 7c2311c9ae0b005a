/*
 * Handles the never-got-code text. Until onCallbackOffered sets callbackEnabled it offers a
 * call-back; afterwards it opens the dialog for entering the code heard in the call.
 */
package com.selmevo.mobile.registration.handler;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final RegistrationNumberFragment fragment;

    ResendClickListener(RegistrationNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.callbackEnabled) {
            fragment.showCallDialog();
        } else {
            fragment.showVerifyCodeDialog();
        }
    }
}
