/*
 * Contract for offering an add-to-address-book flow and for finishing it from a contact-picker
 * result.
 */
package com.selmevo.mobile.contacts.add;

import android.app.Activity;
import android.content.Intent;

public interface PhoneBookHandler {
    void showAddOptions(final Activity activity, final int requestCode);
    void handlePickResult(Activity activity, int resultCode, Intent data);
}
