/*
 * Replacement for the SDK's SipMessage (com.voipswitch.sip), which can't be had: one SIP MESSAGE.
 */
package com.voipswitch.sip;

import java.util.Date;

public class SipMessage {

    private final String contentType;
    private final SipUri to;
    private final SipUri from;
    private final String body;
    private final Date time = new Date();

    public SipMessage(String contentType, SipUri to, SipUri from, String body) {
        this.contentType = contentType;
        this.to = to;
        this.from = from;
        this.body = body;
    }

    public String getContentType() {
        return contentType;
    }

    public SipUri getTo() {
        return to;
    }

    public SipUri getFrom() {
        return from;
    }

    public String getBody() {
        return body;
    }

    public Date getTime() {
        return time;
    }
}
