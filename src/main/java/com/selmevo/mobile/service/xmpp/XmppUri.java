/*
 * XMPP flavour of the library Uri: getScheme always reports "xmpp", and Parcel handling is left to
 * the superclass. parse returns null for null input. Otherwise it fills an instance from
 * Uri.acquire, or a new one when acquire yields null, through Uri.parse.
 */
package com.selmevo.mobile.service.xmpp;

import android.os.Parcel;
import android.os.Parcelable;

import com.voipswitch.util.Uri;

public class XmppUri extends Uri {

    /**
     * Android finds this field by the name CREATOR when unparceling XmppUri.
     */
    public final static Parcelable.Creator CREATOR = new XmppUriCreator();

    protected XmppUri() {

        super();
    }

    protected XmppUri(Parcel parcel) {

        super(parcel);
    }

    private static XmppUri obtainInstance() {

        // The cast assumes whatever acquire returns for XmppUri.class is an XmppUri; on null a new
        // instance is built.
        XmppUri uri = (XmppUri) Uri.acquire(XmppUri.class);

        if (uri == null) {

            uri = new XmppUri();
        }

        return uri;
    }

    @Override
    public String getScheme() {

        return "xmpp";
    }

    public static XmppUri parse(String jidString) {

        XmppUri uri = null;

        if (jidString != null) {

            // A null jidString skips parsing entirely, so callers must handle a null result.
            uri = (XmppUri) Uri.parse(jidString, obtainInstance());
        }

        return uri;
    }

    @Override
    public int describeContents() {

        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        super.writeToParcel(parcel, flags);
    }

}
