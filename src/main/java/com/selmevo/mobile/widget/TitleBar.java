/*
 * Builds its single centred TextView in code, so setLabel only forwards text to that view.
 */
package com.selmevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A title strip showing one label.
 */
public class TitleBar extends FrameLayout {

    private final TextView label;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setTextAppearance(context, android.R.style.TextAppearance_Large);
        // Wrap-content size with centre gravity keeps the label in the middle of the strip.
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLabel(String text) {
        label.setText(text);
    }
}
