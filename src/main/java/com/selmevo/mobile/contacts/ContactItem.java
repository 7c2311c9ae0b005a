/*
 * Wraps one Contact as a list row and keeps the row state that must outlive view recycling: the
 * name ranges that matched the last search, the check mark, and whether the check box may still
 * change. The list calls supportsAction to filter, which records the highlight ranges, and getView
 * later paints them. setContact resets all of this state so the item can stand for another
 * contact. The photo provider also serves as the item's selection and context-menu host.
 */
package com.selmevo.mobile.contacts;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.voipswitch.contacts.Contact;
import com.voipswitch.contacts.ContactNumber;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * List row for an address-book contact: its name (filter matches highlighted), first number with
 * its short type label, photo, and a check box when the list picks several contacts.
 */
public class ContactItem extends ContactListItem implements CompoundButton.OnCheckedChangeListener {
    private Contact contact;
    private final ContactPhotoProvider provider;
    /**
     * Ranges of the display name found by the last supportsAction call; getView colours them.
     */
    private final List<RowSpan> highlights = new ArrayList<RowSpan>();
    private boolean checked;
    /**
     * Set by lockSelection; it disables the check box but leaves the check mark as it is.
     */
    private boolean selectionLocked;

    public ContactItem(Contact contact, ContactPhotoProvider provider) {
        this.contact = contact;
        this.provider = provider;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
        // A new contact starts with no highlights, unchecked and unlocked, so no state of the
        // previous contact carries over.
        highlights.clear();
        checked = false;
        selectionLocked = false;
    }

    @Override
    public View getView(Context context, LayoutInflater inflater, View convertView, boolean pickedOnly,
            int displayLimit, int position, ViewGroup parent) {
        PhoneTypeLabels.loadLabels(context);
        ContactRowViews row;
        // A new row caches its child views in a ContactRowViews tag and a recycled row reads them
        // back, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contacts_list_row, parent, false);
            row = new ContactRowViews();
            row.nameText = (TextView) convertView.findViewById(R.id.contacts_row_name);
            row.typeText = (TextView) convertView.findViewById(R.id.contacts_row_type);
            row.detailText = (TextView) convertView.findViewById(R.id.contacts_row_number);
            row.avatarImage = (ImageView) convertView.findViewById(R.id.avatar_image);
            row.selectBox = (CheckBox) convertView.findViewById(R.id.contacts_row_check);
            convertView.setTag(row);
        } else {
            row = (ContactRowViews) convertView.getTag();
        }

        // Each highlight range gets the selected text colour; after an empty search the list is
        // empty and the name stays plain.
        SpannableString name = new SpannableString(getDisplayName());
        for (RowSpan span : highlights) {
            name.setSpan(new ForegroundColorSpan(PhoneTypeLabels.selectedTextColor), span.start, span.end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        row.nameText.setText(name);

        List<ContactNumber> numbers = contact.getNumbers();
        // Only the first number is shown; a contact with none sets empty type and number fields,
        // so a recycled row shows none of its old values.
        if (numbers.isEmpty()) {
            row.typeText.setText("");
            row.detailText.setText("");
        } else {
            row.typeText.setText(PhoneTypeLabels.labelFor(numbers.get(0).getType()));
            row.detailText.setText(numbers.get(0).getNumber());
        }

        // A photo is loaded only when the provider reports one; a null load falls back to the
        // drawable resource that getPhotoType returns.
        Bitmap photo = provider.hasPhoto(contact) ? provider.loadPhoto(contact) : null;
        if (photo != null) {
            row.avatarImage.setImageBitmap(photo);
        } else {
            row.avatarImage.setImageResource(provider.getPhotoType(contact));
        }

        // The listener is removed before setChecked, so restoring this item's state on a recycled
        // row neither reaches the item that row showed before nor calls this item back.
        row.selectBox.setOnCheckedChangeListener(null);
        row.selectBox.setVisibility(pickedOnly ? View.VISIBLE : View.GONE);
        row.selectBox.setChecked(checked);
        row.selectBox.setEnabled(!selectionLocked);
        row.selectBox.setOnCheckedChangeListener(this);
        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        checked = isChecked;
    }

    /**
     * Mode 1 matches the whole name or a whole number, mode 2 the start of a word of the name,
     * mode 0 any part of the name or of a number. Matches in the name are kept for highlighting;
     * empty text clears them and matches everything.
     */
    @Override
    public boolean supportsAction(String text, int mode) {
        // Cleared first, so a search that fails leaves no highlights behind.
        highlights.clear();
        if (text == null || text.length() == 0) {
            return true;
        }
        String name = getDisplayName().toLowerCase(Locale.US);
        String pattern = text.toLowerCase(Locale.US);
        // Example: name "Anna Bell" with text "anna bell" matches whole and records 0..9; text
        // "anna" records nothing in mode 1.
        if (mode == 1) {
            if (name.equals(pattern)) {
                highlights.add(new RowSpan(this, 0, name.length()));
            }
        } else {
            // Example, name "Anna Bell": "b" is found at 5, right after a space, so modes 0 and 2
            // both record 5..6; "n" is found at 1 and 2, which mode 0 records and mode 2 skips as
            // mid-word. Each search starts one character past the last find, so overlapping
            // matches are all recorded.
            for (int at = name.indexOf(pattern); at >= 0; at = name.indexOf(pattern, at + 1)) {
                if (mode != 2 || at == 0 || name.charAt(at - 1) == ' ') {
                    highlights.add(new RowSpan(this, at, at + pattern.length()));
                }
            }
        }
        // A name match ends the search; numbers are checked only when the name gave nothing, and a
        // number match adds no highlight.
        if (!highlights.isEmpty()) {
            return true;
        }
        for (ContactNumber number : contact.getNumbers()) {
            String value = number.getNumber();
            // Numbers are compared with the text as typed, not lower-cased, in the same three
            // modes: equal, prefix or substring.
            if (value != null && (mode == 1 ? value.equals(text) : mode == 2 ? value.startsWith(text)
                    : value.contains(text))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDisplayName() {
        return contact.getDisplayName();
    }

    @Override
    public Long getIdentifier() {
        return contact.getId();
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void lockSelection() {
        selectionLocked = true;
    }

    @Override
    public ContactContextMenuListener getSecondaryHost() {
        return provider;
    }

    /**
     * The same photo provider is both the selection host and the context-menu host.
     */
    @Override
    public ContactSelectionListener getPrimaryHost() {
        return provider;
    }
}
