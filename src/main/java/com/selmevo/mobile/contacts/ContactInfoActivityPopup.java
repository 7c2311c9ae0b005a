package com.selmevo.mobile.contacts;

import android.content.Context;
import android.os.Bundle;

import com.selmevo.mobile.R;

/**
 * A contact's details in a popup, with a back button and a button to the contacts popup.
 */
public class ContactInfoActivityPopup extends ContactInfoActivity {
    ExtrasIntentBuilder intentBuilder;

    @Override
    protected int getLayoutResId() {
        return R.layout.contact_info_popup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intentBuilder = new ExtrasIntentBuilder(getIntent());
        findViewById(R.id.popup_back).setOnClickListener(new PopupBackClickListener(this));
        findViewById(R.id.popup_contacts).setOnClickListener(new PopupContactsClickListener(this));
    }

    boolean isShareMode() {
        return isPickingForShare();
    }

    /** Leaves share mode: the numbers show their call and message actions again. */
    void closeShareMode() {
        pickMode = ContactPickMode.NORMAL;
        numbersAdapter.notifyDataSetChanged();
    }

    Context getHostContext() {
        return this;
    }
}
