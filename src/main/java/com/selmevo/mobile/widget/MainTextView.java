/*
 * Holds one shared bold sans-serif typeface, created once when the class loads, and applies it to
 * whatever TextView it is given.
 */
package com.selmevo.mobile.widget;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The app's main text face.
 */
public class MainTextView {

    private static final Typeface FACE = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

    public static void setCustomFont(TextView view) {
        view.setTypeface(FACE);
    }
}
