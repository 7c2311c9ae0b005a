package com.selmevo.mobile.messages;

import com.voipswitch.messages.MessageDetails;

/** The text of a message body as the user wrote it: no "~[ID:..]" header, tildes not doubled. */
public class MessageTextFormatter {
    public static String toPlainText(String body) {
        return TildeEscaper.unescapeTilde(MessageDetails.extractBody(body));
    }
}
