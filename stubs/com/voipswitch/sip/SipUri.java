/*
 * Replacement for the SDK's SIP address (com.voipswitch.sip.SipUri), which can't be had:
 * ["Display" ][<]sip:user@host[:port][;params][>], parsed and formatted as the app's callers use it.
 */
package com.voipswitch.sip;

import android.os.Parcel;
import android.os.Parcelable;

import com.voipswitch.util.Uri;

public class SipUri extends Uri {

    public static final Parcelable.Creator<SipUri> CREATOR = new Parcelable.Creator<SipUri>() {
        @Override
        public SipUri createFromParcel(Parcel source) {
            return new SipUri(source);
        }

        @Override
        public SipUri[] newArray(int size) {
            return new SipUri[size];
        }
    };

    private String displayName;
    private String port;

    protected SipUri() {
    }

    protected SipUri(Parcel parcel) {
        super(parcel);
        displayName = parcel.readString();
        port = parcel.readString();
    }

    /** Empty strings mean absent; the last argument is a port when it is all digits, else params. */
    public static SipUri create(String user, String host, String displayName, String portOrParams) {
        if (user == null) {
            return null;
        }
        SipUri uri = new SipUri();
        uri.scheme = "sip";
        uri.user = user;
        uri.host = empty(host) ? null : host;
        uri.displayName = empty(displayName) ? null : displayName;
        if (!empty(portOrParams)) {
            if (portOrParams.matches("\\d+")) {
                uri.port = portOrParams;
            } else {
                uri.params = portOrParams;
            }
        }
        return uri;
    }

    public static SipUri parse(String text) {
        SipUri uri = new SipUri();
        String rest = text.trim();
        if (rest.startsWith("\"")) {
            int close = rest.indexOf('"', 1);
            uri.displayName = rest.substring(1, close);
            rest = rest.substring(close + 1).trim();
        } else if (rest.indexOf('<') > 0) {
            uri.displayName = rest.substring(0, rest.indexOf('<')).trim();
            rest = rest.substring(rest.indexOf('<'));
        }
        if (rest.startsWith("<")) {
            rest = rest.substring(1, rest.indexOf('>') < 0 ? rest.length() : rest.indexOf('>'));
        }
        Uri.parse(rest, uri);
        if (uri.host != null && uri.host.indexOf(':') >= 0) {
            uri.port = uri.host.substring(uri.host.indexOf(':') + 1);
            uri.host = uri.host.substring(0, uri.host.indexOf(':'));
        }
        uri.scheme = "sip";
        if (empty(uri.displayName)) {
            uri.displayName = null;
        }
        return uri;
    }

    public static SipUri fromString(String text) {
        return parse(text);
    }

    public static SipUri withDisplayName(String uriString, String displayName) {
        SipUri uri = parse(uriString);
        uri.displayName = empty(displayName) ? null : displayName;
        return uri;
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    @Override
    public String getScheme() {
        return "sip";
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPort() {
        return port;
    }

    /** The name to show: the display name, else the user. */
    public String getUserName() {
        return displayName != null ? displayName : user;
    }

    /** sip:user@host[:port], the dial string. */
    public String getUriStringWithScheme() {
        return "sip:" + user + (host == null ? "" : "@" + host) + (port == null ? "" : ":" + port);
    }

    /** "Display" &lt;sip:user@host[:port]&gt;, or the dial string when there is no display name. */
    public String toUriString() {
        return displayName == null ? getUriStringWithScheme()
                : "\"" + displayName + "\" <" + getUriStringWithScheme() + ">";
    }

    public void recycle() {
        release();
    }

    @Override
    public String toString() {
        return getUriStringWithScheme();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(displayName);
        parcel.writeString(port);
    }
}
