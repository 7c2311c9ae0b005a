/*
 * Click listener that forwards every click to the owning RegistrationDialog2's retry method.
 */
package com.selmevo.mobile.registration.handler;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final RegistrationDialog2 owner;

    RetryClickListener(RegistrationDialog2 dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.retry();
    }
}
