/*
 * Tests ContactsList on a bare ListView with three in-memory contacts, with no provider or
 * activity involved. The list groups items under letter headers, which its adapter returns as null
 * items. The tests read the adapter directly, filter by name or number, and tick a row's checkbox
 * to collect picked contacts.
 */
package com.selmevo.mobile.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.voipswitch.contacts.Contact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The contacts list: A-Z sections, search by name or number, picking several contacts. */
@RunWith(RobolectricTestRunner.class)
public class ContactsListTest {
    private ContactsList list;
    private ListView listView;

    /**
     * Wraps a ContactInfo with one number of type 3 in a ContactItem. Its photo provider has no
     * photos, returns the default list icon and ignores picks and menus.
     */
    private static ContactItem item(long id, String name, String number) {
        ContactInfo contact = new ContactInfo();
        contact.setId(id);
        contact.setName(name);
        ContactInfo.addNumber(contact, number, 3);
        return new ContactItem(contact, new ContactPhotoProvider() {
            public Bitmap loadPhoto(Contact c) { return null; }
            public boolean hasPhoto(Contact c) { return false; }
            public int getPhotoType(Contact c) { return R.drawable.ic_list_contact; }
            public void onContactPicked(ContactListItem c) { }
            public boolean onContextItemSelected(ContactListItem c, int id, MenuItem m) { return false; }
            public void onCreateContextMenu(ContactListItem c, ContextMenu m, View v, ContextMenu.ContextMenuInfo i) { }
        });
    }

    @Before
    public void setUp() {
        listView = new ListView(RuntimeEnvironment.getApplication());
        list = new ContactsList(listView, new TextView(RuntimeEnvironment.getApplication()));
        // "andrew" is lower case yet lands in the A section with Anna, so sections are grouped
        // without regard to case.
        list.setContacts(new ContactListItem[]{item(1, "Anna Smith", "+4815550001"),
                item(2, "andrew", "+4815550002"), item(3, "Bob", "+4477700003")});
    }

    private String rows() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            Object row = list.adapter.getItem(i);
            text.append(row == null ? "#" : ((ContactListItem) row).getDisplayName()).append('|');
        }
        return text.toString();
    }

    @Test
    public void searchNarrowsSectionsByNameOrNumber() {
        assertEquals("#|Anna Smith|andrew|#|Bob|", rows());
        // "SMI" matches Anna Smith whatever the case, "777" matches inside Bob's number, and a
        // null filter brings back all three with their headers.
        list.setFilter("SMI");
        assertEquals("#|Anna Smith|", rows());
        list.setFilter("777");
        assertEquals("#|Bob|", rows());
        list.setFilter(null);
        assertEquals("#|Anna Smith|andrew|#|Bob|", rows());
        // Position 3 is the B header, whose view shows the letter.
        View header = list.adapter.getView(3, null, listView);
        assertEquals("B", ((TextView) header.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void checkedRowsArePicked() {
        // In picked-only mode rows show their checkbox; position 2 is andrew, after the A header
        // and Anna.
        list.adapter.setPickedOnly(true);
        View row = list.adapter.getView(2, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        CheckBox box = (CheckBox) row.findViewById(R.id.contacts_row_check);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals("+4815550002", ((TextView) row.findViewById(R.id.contacts_row_number)).getText().toString());
        // Ticking the box adds andrew to the picked list, with the number shown on the row.
        box.performClick();
        ArrayList<ParacerableContactEntry> picked = list.getPickedContacts();
        assertEquals(1, picked.size());
        assertEquals("andrew", picked.get(0).getName());
        assertEquals("+4815550002", picked.get(0).getNumber());
        // Position 0 is the A header, which has no item.
        assertNull(list.adapter.getItem(0));
    }
}
