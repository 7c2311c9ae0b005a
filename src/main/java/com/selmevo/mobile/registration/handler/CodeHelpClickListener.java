/*
 * Click listener that opens the fragment's code help dialog through showCodeHelpDialog, whose
 * confirm sends a support request.
 */
package com.selmevo.mobile.registration.handler;

import android.view.View;

class CodeHelpClickListener implements View.OnClickListener {
    final RegistrationNumberFragment fragment;

    CodeHelpClickListener(RegistrationNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showCodeHelpDialog();
    }
}
