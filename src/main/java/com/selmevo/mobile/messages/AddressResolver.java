package com.selmevo.mobile.messages;

/**
 * Turns a chat address ("sip:user@host", "xmpp:user@host" or plain) into the thread key the
 * messages are stored under: the user part.
 */
public class AddressResolver {
    public void resolve(String address, ResultCallback callback) {
        String key = normalize(address);
        if (key.length() == 0) {
            callback.onFailure(address);
        } else {
            callback.onResult(key);
        }
    }

    public static String addPrefix(String scheme, String address) {
        return address.startsWith(scheme + ":") ? address : scheme + ":" + address;
    }

    /** The user part of the address, without scheme or host. */
    public static String normalize(String address) {
        String key = address == null ? "" : address.trim();
        int colon = key.indexOf(':');
        if (colon >= 0 && (key.startsWith("sip:") || key.startsWith("xmpp:"))) key = key.substring(colon + 1);
        int at = key.indexOf('@');
        return at < 0 ? key : key.substring(0, at);
    }
}
