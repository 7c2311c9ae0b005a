/*
 * XMPP contact that can be sent in a Parcel, identified only by its XmppUri: equals and hashCode
 * use the uri alone. Two contacts with the same uri but different rowId, display name or note are
 * therefore equal. Constructors chain down to the four-argument form, with rowId defaulting to -1
 * and note to "". writeToParcel and the Parcel constructor must handle the fields in the same
 * order, rowId, uri, displayName, note, and XmppContactCreator rebuilds contacts through that
 * constructor.
 */
package com.selmevo.mobile.service.xmpp;

import android.os.Parcel;
import android.os.Parcelable;

public class XmppContact implements Parcelable, Cloneable {

    /**
     * Android finds this field by the name CREATOR when unparceling XmppContact.
     */
    public final static Parcelable.Creator CREATOR = new XmppContactCreator();

    private long rowId;
    private XmppUri uri;
    private String displayName;
    private String note;


    public XmppContact(XmppUri uri, String displayName) {
        // -1 stands for a contact that has no stored row id yet.
        this(-1, uri, displayName);
    }

    public XmppContact(long rowId, XmppUri uri, String displayName) {

        this(rowId, uri, displayName, "");
    }

    public XmppContact(long rowId, XmppUri uri, String displayName, String note) {

        // A null uri is rejected up front because equals, hashCode and writeToParcel all
        // dereference it.
        if (uri == null) {

            throw new NullPointerException();
        }

        this.rowId = rowId;
        this.uri = uri;
        this.displayName = displayName;

        this.note = note;
    }

    public XmppContact(final Parcel parcel) {

        // Reads in the exact order writeToParcel writes; the uri reads its own fields from the
        // middle of the stream.
        rowId = parcel.readLong();
        uri = new XmppUri(parcel);
        displayName = parcel.readString();
        note = parcel.readString();
    }

    public XmppUri getUri() {

        return uri;
    }

    public String getDisplayName() {

        return displayName;
    }

    public String getNote() {

        return note;
    }

    @Override
    public boolean equals(Object o) {

        // Returns false for null and for non-XmppContact objects; otherwise it is true for the
        // same instance or a matching uri.
        boolean equal = false;

        if (o != null) {

            if (o instanceof XmppContact) {

                if (o == this) {

                    equal = true;
                } else {

                    XmppContact c = (XmppContact) o;
                    equal = uri.equals(c.uri);
                }
            }
        }

        return equal;
    }

    @Override
    public int hashCode() {

        // Consistent with equals, because both depend only on uri.
        return uri.hashCode();
    }

    @Override
    public String toString() {

        return String.format("jid: %s name: %s", uri, displayName);
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        // The write order must match the Parcel constructor, or fields after a mismatch are read
        // into the wrong members.
        parcel.writeLong(rowId);
        uri.writeToParcel(parcel, flags);
        parcel.writeString(displayName);
        parcel.writeString(note);
    }

}
