/*
 * Stand-in for the maker SDK's address type (com.voipswitch.util.Uri), which can't be had:
 * an address of the form [scheme:]user[@host][;params], base of SipUri and XmppUri.
 */
package com.voipswitch.util;

import android.os.Parcel;
import android.os.Parcelable;

public class Uri implements Parcelable {

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<Uri>() {
        @Override
        public Uri createFromParcel(Parcel source) {
            return new Uri(source);
        }

        @Override
        public Uri[] newArray(int size) {
            return new Uri[size];
        }
    };

    protected String scheme;
    protected String user;
    protected String host;
    protected String params;

    protected Uri() {
    }

    public Uri(String user, String host) {
        this.user = user;
        this.host = host;
    }

    protected Uri(Parcel parcel) {
        scheme = parcel.readString();
        user = parcel.readString();
        host = parcel.readString();
        params = parcel.readString();
    }

    /** Pooling only saves allocations: there is no pool, callers create their own instance. */
    public static Uri acquire(Class<?> type) {
        return null;
    }

    public void release() {
    }

    /** Fills target from [scheme:]user[@host][/resource][;params] and returns it. */
    public static Uri parse(String text, Uri target) {
        String rest = text.trim();
        int semicolon = rest.indexOf(';');
        target.params = semicolon < 0 ? null : rest.substring(semicolon + 1);
        if (semicolon >= 0) {
            rest = rest.substring(0, semicolon);
        }
        int colon = rest.indexOf(':');
        int at = rest.indexOf('@');
        if (colon >= 0 && (at < 0 || colon < at)) {
            target.scheme = rest.substring(0, colon);
            rest = rest.substring(colon + 1);
            at = rest.indexOf('@');
        } else {
            target.scheme = null;
        }
        if (at < 0) {
            target.user = rest;
            target.host = null;
        } else {
            target.user = rest.substring(0, at);
            String host = rest.substring(at + 1);
            int slash = host.indexOf('/');
            target.host = slash < 0 ? host : host.substring(0, slash);
        }
        return target;
    }

    public String getScheme() {
        return scheme;
    }

    public String getUser() {
        return user;
    }

    public String getLogin() {
        return user;
    }

    public String getNumber() {
        return user;
    }

    public String getHost() {
        return host;
    }

    public String getParams() {
        return params;
    }

    /** user@host, or the user alone when there is no host. */
    public String getAddress() {
        return host == null || host.length() == 0 ? user : user + "@" + host;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Uri)) {
            return false;
        }
        Uri other = (Uri) o;
        return same(getScheme(), other.getScheme()) && same(user, other.user) && same(host, other.host);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return (getAddress() == null ? 0 : getAddress().hashCode()) * 31
                + (getScheme() == null ? 0 : getScheme().hashCode());
    }

    @Override
    public String toString() {
        return getAddress();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(scheme);
        parcel.writeString(user);
        parcel.writeString(host);
        parcel.writeString(params);
    }
}
