package com.selmevo.mobile.contacts;

import android.content.Context;

import com.selmevo.mobile.R;

/**
 * Short phone type labels and the selected text color used by contact rows.
 */
class PhoneTypeLabels {
    private static boolean labelsLoaded;

    private static String sipLabel;
    private static String mobileLabel;
    private static String homeLabel;
    private static String workLabel;
    private static String otherLabel;

    /**
     * Static and shared by every row; it holds 0 until loadLabels has run.
     */
    static int selectedTextColor;

    /**
     * Loads the selected text color and the short phone type labels.
     */
    static void loadLabels(Context context) {
        // Values come from the given context's resources, so they reflect that context's
        // configuration when they are read.
        if (!labelsLoaded) {
            selectedTextColor = context.getResources().getColor(R.color.contact_list_text_sel);

            sipLabel = context.getString(R.string.phone_type_sip_uri_short);
            mobileLabel = context.getString(R.string.phone_type_mobile_short);
            homeLabel = context.getString(R.string.phone_type_home_short);
            workLabel = context.getString(R.string.phone_type_work_short);
            otherLabel = context.getString(R.string.phone_type_other_short);
        }
    }

    /** The short label of a number type; loadLabels must have run. */
    static String labelFor(int type) {
        switch (type) {
        case 1:
        case 6:
            return sipLabel;
        case 2:
            return homeLabel;
        case 3:
            return mobileLabel;
        case 4:
            return workLabel;
        default:
            return otherLabel;
        }
    }
}
