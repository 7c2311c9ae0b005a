/*
 * Click listener, attached to the use-email button, that asks the host activity's
 * ToggleModeListener to switch registration mode.
 */
package com.selmevo.mobile.registration.handler;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final RegistrationNumberFragment fragment;

    BackClickListener(RegistrationNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.registrationListener.toggleMode();
    }
}
