package com.selmevo.mobile.ui;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels of this screen.
 */
public class DisplayUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
