/*
 * Replacement for the SDK's SipMessageBuilder (com.voipswitch.sip), which can't be had: wraps a
 * text as a Message/CPIM message (RFC 3862).
 */
package com.voipswitch.sip;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SipMessageBuilder {

    public SipMessage build(SipUri to, SipUri from, Date time, String body) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String cpim = "From: <" + (from == null ? "" : from.getUriStringWithScheme()) + ">\r\n"
                + "To: <" + to.getUriStringWithScheme() + ">\r\n"
                + "DateTime: " + format.format(time) + "\r\n\r\n"
                + "Content-Type: text/plain\r\n\r\n" + body;
        return new SipMessage("Message/CPIM", to, from, cpim);
    }

    /** The text inside a Message/CPIM body. */
    public static String unwrap(String cpim) {
        int headers = cpim.indexOf("\r\n\r\n");
        int content = headers < 0 ? -1 : cpim.indexOf("\r\n\r\n", headers + 4);
        return content < 0 ? cpim : cpim.substring(content + 4);
    }
}
