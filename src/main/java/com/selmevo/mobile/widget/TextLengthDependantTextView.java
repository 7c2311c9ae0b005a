package com.selmevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text gets smaller as it gets longer: up to 20 characters it has the maximum
 * size, beyond that the size shrinks in proportion, down to half of it.
 */
public class TextLengthDependantTextView extends TextView {

    private static final int FULL_SIZE_LENGTH = 20;
    private int maxSizeDp;

    public TextLengthDependantTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSizeInDP(int maxSizeDp) {
        this.maxSizeDp = maxSizeDp;
        applySize(getText());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        applySize(text);
    }

    private void applySize(CharSequence text) {
        if (maxSizeDp <= 0) {
            return;
        }
        int length = text == null ? 0 : text.length();
        float size = maxSizeDp;
        if (length > FULL_SIZE_LENGTH) {
            size = Math.max(maxSizeDp / 2f, maxSizeDp * FULL_SIZE_LENGTH / (float) length);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
