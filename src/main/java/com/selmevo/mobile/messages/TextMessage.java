/*
 * MessageDetails subclass whose factories build new messages that have not been saved yet, so
 * their id is always -1.
 */
package com.selmevo.mobile.messages;

import java.util.Date;

public class TextMessage extends com.voipswitch.messages.MessageDetails {
    protected TextMessage(final long id, final int type, final String ct, final String ft, final String cont, final Date time, final int ctype, final String state, final int tp, final String s) {
        super(id, type, ct, ft, cont, time, ctype, tp, s);
    }

    /**
     * Builds a message of the given type, with content type 0 from getSipType and an empty last
     * argument.
     */
    public static com.voipswitch.messages.MessageDetails createTypedMessage(final int etp, final String to, final String out, final String message, final Date date, final int tp) {
        return new TextMessage(-1, etp, to, out, message, date, getSipType(), null, tp, "");
    }

    /**
     * Always message type 0, which MessagesRepository routes to its primary store, with content
     * type 1 from getCpimType.
     */
    public static com.voipswitch.messages.MessageDetails createMessage(final String to, final String out, final String message, final Date date, final int tp, final String s) {
        return new TextMessage(-1, 0, to, out, message, date, getCpimType(), null, tp, s);
    }

    /**
     * These values are passed as the content-type argument: 0 for the typed factory, 1 for
     * createMessage.
     */
    public static int getSipType() {
        return 0;
    }

    public static int getCpimType() {
        return 1;
    }
}
