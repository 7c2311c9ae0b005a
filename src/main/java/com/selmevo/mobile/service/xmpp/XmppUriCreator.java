/*
 * Parcelable.Creator for XmppUri. createFromParcel and newArray delegate to typed helpers that
 * call XmppUri's Parcel constructor or allocate arrays of null slots.
 */
package com.selmevo.mobile.service.xmpp;

import android.os.Parcel;
import android.os.Parcelable;

final class XmppUriCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {

        return readUri(parcel);
    }

    public XmppUri readUri(Parcel parcel) {

        return new XmppUri(parcel);
    }

    @Override
    public Object[] newArray(int size) {

        return newUriArray(size);
    }

    public XmppUri[] newUriArray(int size) {

        return new XmppUri[size];
    }

}
