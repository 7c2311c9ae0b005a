/*
 * Lets the keyboard's Go action on the verification code field act as a tap on the send-code
 * button, which runs VerifyCodeClickListener.
 */
package com.selmevo.mobile.registration.handler;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SendCodeEditorActionListener implements TextView.OnEditorActionListener {
    final RegistrationNumberFragment fragment;

    SendCodeEditorActionListener(RegistrationNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        boolean handled = false;
        // Other actions return false so the field keeps its default handling.
        if (id == EditorInfo.IME_ACTION_GO) {
            fragment.sendCodeButton.performClick();
            handled = true;
        }
        return handled;
    }
}
