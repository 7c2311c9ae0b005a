package com.selmevo.mobile.contacts;

import android.view.View;

/**
 * Marks the contact as a favourite, or unmarks it.
 */
class ContactFavoriteClickListener implements View.OnClickListener {
    final ContactInfoActivity activity;

    ContactFavoriteClickListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFavorite();
    }
}
