/*
 * Renders one XMPP contact as a list row that cannot be selected, checked or acted on. getView
 * inflates a new row view or reuses an old one whose children are cached in an XmppRowViews tag.
 * It then fills in the name with filter highlights, the avatar and status icon from the XMPP
 * manager, and a presence line. The display name is built lazily and cleared by setContact, which
 * lets ContactItemPool give a recycled item a new contact. The selection host and the context-menu
 * host are both the ContactPhotoSource passed to the constructor.
 */
package com.selmevo.mobile.contacts;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.service.xmpp.XmppContact;
import com.selmevo.mobile.service.xmpp.XmppPresence;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class XmppContactItem extends ContactListItem {
    /**
     * Start offsets in the display name where the filter text matched. Each offset becomes a
     * highlight that is filterText's length long.
     */
    public final List highlightSpans = new LinkedList();

    private XmppContact contact;
    private String displayName;
    /**
     * While this is null, no highlights are drawn, even when highlightSpans has entries.
     */
    private String filterText;

    private ContactPhotoSource listener;

    public XmppContactItem(XmppContact contact, ContactPhotoSource listener) {
        this.contact = contact;
        this.listener = listener;
    }

    /**
     * A name Ann with address A gives "Ann (A)". A null, empty or whitespace-only name gives just
     * A.
     */
    public static String formatDisplayName(XmppContact cntct) {
        String dn = cntct.getDisplayName();
        if (dn != null && !dn.trim().equals("")) {
            return String.format("%s (%s)", dn, cntct.getUri().getAddress());
        }

        return cntct.getUri().getAddress();
    }

    @Override
    public String getDisplayName() {
        // The name is cached after the first call. setContact resets it to null, so the next call
        // rebuilds it from the new contact.
        if (displayName == null) {
            updateDisplayName();
        }

        return displayName;
    }

    private void updateDisplayName() {
        displayName = formatDisplayName(contact);
    }

    @Override
    public View getView(Context context, LayoutInflater inflater, View convertView, boolean firstInSection,
            int position, int count, ViewGroup parent) {

        // load filter colors
        ContactColorCache.loadColors(context);

        // see if we have an existing row view
        XmppRowViews row = null;
        // A new row is inflated without a parent and its children are looked up once. A reused row
        // gets its holder from the tag, so convertView must be a row built here or the cast fails.
        if (convertView == null) {  // create a new row
            convertView = inflater.inflate(R.layout.contacts_list_xmpp_row, null);

            row = new XmppRowViews();
            row.nameText = (TextView) convertView.findViewById(R.id.contacts_row_name);
            row.presenceText = (TextView) convertView.findViewById(R.id.contacts_row_presence_status);

            row.avatarImage = (ImageView) convertView.findViewById(R.id.avatar_image);
            row.statusIcon = (ImageView) convertView.findViewById(R.id.avatar_status_icon);

            convertView.setTag(row);
        } else {  // reuse old row
            row = (XmppRowViews) convertView.getTag();
        }

        // set name text and filter color
        highlightName(context, row.nameText);

        // Each of these calls fully overwrites its view, so nothing from the row's previous
        // contact stays visible.
        loadAvatar(context, row.avatarImage);

        loadStatusIcon(context, row.statusIcon);
        loadPresenceText(context, row.presenceText);

        return convertView;
    }

    private void highlightName(Context context, TextView nameText) {
        String name = getDisplayName();

        // set text to contact name and apply filter, if present
        SpannableString str = new SpannableString(name);

        String filter = filterText;
        if (filter != null) {
            // Each span covers filterLen characters from its stored start. For the name "Annabel",
            // filter "an" and start 0, characters 0 to 2 get the color. Every start plus filterLen
            // must stay within the name, because setSpan rejects ranges outside the text.
            int filterLen = filterText.length();
            if (highlightSpans != null) {
                Iterator it = highlightSpans.iterator();
                while (it.hasNext()) {
                    Integer value = (Integer) it.next();
                    // The color was loaded by ContactColorCache.loadColors at the start of
                    // getView, before this runs.
                    str.setSpan(new BackgroundColorSpan(ContactColorCache.selectedColor), value.intValue(),
                                value.intValue() + filterLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        nameText.setText(str);
    }

    /**
     * The avatar is looked up by the contact's address each time the row is drawn. When none is
     * stored, the generic XMPP contact icon is shown.
     */
    private void loadAvatar(Context context, ImageView avatarView) {
        // retrieve avatar
        Bitmap bitmap = VippieApplication.getInstance().getXmppManager().getAvatar(contact.getUri().getAddress());

        // set avatar in image view
        if (bitmap != null) {
            avatarView.setImageBitmap(bitmap);
        } else {
            avatarView.setImageResource(R.drawable.ic_list_contact_xmpp);
        }
    }

    private void loadStatusIcon(Context context, ImageView statusIcon) {
        XmppPresence presence = VippieApplication.getInstance().getXmppManager().getPresence(contact);

        // XmppPresence maps the status code to an icon resource.
        int statusIconId = XmppPresence.getStatusIcon(presence.getStatus());

        statusIcon.setImageResource(statusIconId);
    }

    private void loadPresenceText(Context context, TextView presenceText) {
        final XmppPresence presence = VippieApplication.getInstance().getXmppManager().getPresence(contact);
        String note = contact.getNote();

        // Status -1 or 7 shows the contact's note. Any other status shows the presence's own
        // status text.
        if (presence.getStatus() == -1 || presence.getStatus() == 7) {
            presenceText.setText(note);
        } else {
            presenceText.setText(presence.getStatusText());
        }
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public void setChecked(boolean checked) {
        // XMPP rows can never be selected, so the checked state is ignored.
        ;
    }

    @Override
    public boolean supportsAction(String action, int position) {
        return false;
    }

    @Override
    public Long getIdentifier() {
        // Callers must handle null here, because XMPP rows return no identifier.
        return null;
    }

    @Override
    public ContactSelectionListener getPrimaryHost() {
        // Both hosts are the same ContactPhotoSource object.
        return listener;
    }

    @Override
    public ContactContextMenuListener getSecondaryHost() {
        return listener;
    }

    public XmppContact getContact() {
        return contact;
    }

    /**
     * Only displayName is reset, and highlightSpans and filterText keep their current values for
     * the new contact.
     */
    public void setContact(XmppContact contact) {
        // force reload of the name
        this.displayName = null;

        this.contact = contact;
    }
}
