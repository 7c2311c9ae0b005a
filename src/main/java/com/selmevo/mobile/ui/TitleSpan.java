/*
 * Measures and draws the spanned text in the default bold typeface.
 */
package com.selmevo.mobile.ui;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Bold text for the titles of the action bar.
 */
public class TitleSpan extends MetricAffectingSpan {

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Setting bold while measuring too keeps text widths computed for the bold glyphs that are
        // later drawn.
        paint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
