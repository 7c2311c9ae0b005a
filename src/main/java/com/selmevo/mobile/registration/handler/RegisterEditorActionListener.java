/*
 * Lets the keyboard's Next action on the phone number field act as a tap on the register button.
 */
package com.selmevo.mobile.registration.handler;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {
    final RegistrationNumberFragment fragment;

    RegisterEditorActionListener(RegistrationNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        boolean handled = false;
        // Only IME_ACTION_NEXT is consumed; any other action returns false so the field handles it
        // normally.
        if (id == EditorInfo.IME_ACTION_NEXT) {
            fragment.registerButton.performClick();
            handled = true;
        }
        return handled;
    }
}
