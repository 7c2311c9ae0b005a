/*
 * Hides the feedback activity's background view while the text is non-empty and shows it again
 * once the text is cleared.
 */
package com.selmevo.mobile.dialer;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class FeedbackTextWatcher implements TextWatcher {
    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            // INVISIBLE keeps the view's layout space, so the surrounding layout does not shift
            // when typing starts.
            activity.background.setVisibility(View.INVISIBLE);
        } else {
            activity.background.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
