/*
 * Click listener, set on the back button, that returns the fragment's step controller to step 1,
 * the step onCreateView starts in.
 */
package com.selmevo.mobile.registration.handler;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {
    final RegistrationNumberFragment fragment;

    SendCodeClickListener(RegistrationNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.stepController.setState(1);
    }
}
