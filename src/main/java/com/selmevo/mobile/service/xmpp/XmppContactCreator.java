/*
 * Parcelable.Creator for XmppContact. The untyped createFromParcel and newArray methods delegate
 * to typed helpers: one builds a contact through the Parcel constructor, the other allocates an
 * XmppContact array whose slots are all null.
 */
package com.selmevo.mobile.service.xmpp;

import android.os.Parcel;
import android.os.Parcelable;

final class XmppContactCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(final Parcel parcel) {

        return readContact(parcel);
    }

    public XmppContact readContact(final Parcel parcel) {

        return new XmppContact(parcel);
    }

    @Override
    public Object[] newArray(int size) {

        return newContactArray(size);
    }

    public XmppContact[] newContactArray(int size) {

        return new XmppContact[size];
    }

}
