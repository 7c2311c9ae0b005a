package com.selmevo.mobile.contacts;

import android.content.Context;

import com.selmevo.mobile.R;

/**
 * Holds the selected color used to highlight filter matches in rows.
 */
class ContactColorCache {
    private static boolean loaded;

    /**
     * Static highlight color shared by all rows; it holds 0 until loadColors runs with a context.
     */
    static int selectedColor;

    /**
     * Loads the selected color from R.color if not yet loaded.
     */
    static void loadColors(Context context) {
        if (!loaded)
            selectedColor = context.getResources().getColor(R.color.contact_list_text_sel);
    }
}
