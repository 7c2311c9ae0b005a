package com.selmevo.mobile.contacts;

import android.content.Intent;
import android.os.Bundle;

import com.selmevo.mobile.R;

import java.util.ArrayList;

/**
 * The contacts list with check boxes, to pick several contacts (group chat members); the done
 * button returns the checked ones.
 */
public class ContactsMultipleActivity extends ContactsActivity {
    private static final String EXTRA_PRESELECTED = "contacts_preselected_ids";

    /** Hands the ids already picked (bundle key "contacts") to the picker, which checks them. */
    public static void copySelection(Bundle bundle, Intent intent) {
        intent.putExtra(EXTRA_PRESELECTED, bundle.getLongArray("contacts"));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.contacts_multiple;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.contacts_done).setOnClickListener(new PickedContactsClickListener(this));
    }

    @Override
    ContactListItem[] applyFilters(ContactListItem[] items) {
        long[] preselected = getIntent().getLongArrayExtra(EXTRA_PRESELECTED);
        if (preselected != null) {
            for (ContactListItem item : items) {
                for (long id : preselected) {
                    if (item.getIdentifier() != null && item.getIdentifier() == id) {
                        item.setChecked(true);
                    }
                }
            }
        }
        return super.applyFilters(items);
    }

    void finishWithContacts(ArrayList<ParacerableContactEntry> contacts) {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("key_multiple_contacts_picked", contacts));
        finish();
    }
}
