/*
 * Classifies a SIP message by looking for each constant's marker anywhere in the body, in
 * declaration order, and returning the first constant that matches.
 */
package com.selmevo.mobile.sip;

import com.voipswitch.sip.SipMessage;

public enum MessageType2 {

    GROUPCHAT_MSG("~[GC"),
    NORMAL_MSG("~[ID:"),
    CONFIRMATION_MSG("~[CONF:"),
    UNKNOWN_TYPE("");

    private String pattern;

    private MessageType2(String pattern) {
        this.pattern = pattern;
    }

    public boolean matches(String msg) {
        return msg.indexOf(pattern) != -1;
    }

    public static MessageType2 detect(SipMessage message) {
        String body = message.getBody();

        for (MessageType2 criterion : values()) {
            // UNKNOWN_TYPE's empty pattern matches any body because indexOf("") is 0, so when no
            // earlier marker appears the loop itself returns it.
            if (criterion.matches(body)) {
                return criterion;
            }
        }
        return MessageType2.UNKNOWN_TYPE;
    }
}
