package com.selmevo.mobile.contacts;

import android.content.Intent;

/**
 * What a tap on a contact does in the contacts screens; carried in the intent that opens them.
 */
public enum ContactPickMode {
    NORMAL, PICK_PHONE_NUMBER, PICK_PHONE_NUMBER_FOR_TRANSFER, PICK_PHONE_NUMBER_FOR_SHARE,
    PICK_PHONE_NUMBER_FOR_ADD, PICK_MULTIPLE_VIPPIE_NUMBER;

    static final String EXTRA_PICK_MODE = "contact_pick_mode";

    public static ContactPickMode fromIntent(Intent intent) {
        String name = intent == null ? null : intent.getStringExtra(EXTRA_PICK_MODE);
        return name == null ? NORMAL : valueOf(name);
    }
}
