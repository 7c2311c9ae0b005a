/*
 * Sees keys before the input method does and drops focus when Back is released, which is the key
 * that also dismisses the soft keyboard.
 */
package com.selmevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An EditText that gives up its focus when Back closes the keyboard.
 */
public class DefocusableEditText extends EditText {

    public DefocusableEditText(Context context) {
        super(context);
    }

    public DefocusableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        // The key is still passed on, so the keyboard closes as usual.
        return super.onKeyPreIme(keyCode, event);
    }
}
