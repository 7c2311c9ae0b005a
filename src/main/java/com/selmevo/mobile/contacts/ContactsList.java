package com.selmevo.mobile.contacts;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The contacts list of a contacts screen: the list view fed by a ContactsHeaderAdapter, and a
 * message shown in place of the rows (while loading, or when nothing is listed).
 */
public class ContactsList {
    final ContactsHeaderAdapter adapter;
    private final ListView listView;
    private final TextView messageView;
    private ContactListItem[] contacts;

    public ContactsList(ListView listView, TextView messageView) {
        this.listView = listView;
        this.messageView = messageView;
        adapter = new ContactsHeaderAdapter(listView.getContext());
        adapter.registerType(ContactItem.class);
        adapter.registerType(XmppContactItem.class);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ContactsItemClickListener(this));
    }

    /** Shows the message instead of the rows; null shows the rows. */
    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        listView.setVisibility(message == null ? View.VISIBLE : View.GONE);
    }

    public void setContacts(ContactListItem[] contacts) {
        this.contacts = contacts;
        adapter.setContacts(contacts);
    }

    public void setFilter(String text) {
        adapter.setFilter(text);
    }

    public void submitFilter(String text) {
        setFilter(text);
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /** Runs the matcher over the listed items (it may update them), up to the first match. */
    public void updateMatching(ContactMatcher matcher) {
        if (contacts != null) {
            for (ContactListItem item : contacts) {
                if (matcher.matches(item)) {
                    break;
                }
            }
        }
    }

    /** The checked contacts, each with its first number. */
    public ArrayList<ParacerableContactEntry> getPickedContacts() {
        ArrayList<ParacerableContactEntry> picked = new ArrayList<ParacerableContactEntry>();
        if (contacts != null) {
            for (ContactListItem item : contacts) {
                if (item instanceof ContactItem && ((ContactItem) item).isChecked()) {
                    ContactItem row = (ContactItem) item;
                    String number = row.getContact().getNumbers().isEmpty() ? null
                            : row.getContact().getNumbers().get(0).getNumber();
                    picked.add(new ParacerableContactEntry(row.getDisplayName(), number));
                }
            }
        }
        return picked;
    }
}
