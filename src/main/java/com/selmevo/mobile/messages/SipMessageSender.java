/*
 * Static helpers, locked on the class, that send chat text over SIP. sendMessage first stores the
 * text as undelivered with a new confirmation id, then sends header plus text through
 * sendMessageWithPrefix. That method splits the header off again, tilde-escapes the body and
 * rebuilds the header, and finally sendSipText builds a CPIM or plain-text SIP message. The stored
 * record's confirmation id is passed along with each send to the messages manager.
 */
package com.selmevo.mobile.messages;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.sip.SipUri;

import java.util.Calendar;

public class SipMessageSender {
    /**
     * Returns false without sending for null or blank text; address must be non-null.
     */
    public static synchronized boolean sendMessageWithPrefix(String message, String id, SipUri address, boolean error) {
        boolean result = false;
        if (message != null && !message.trim().equals("")) {
            String prefix = com.voipswitch.messages.MessageDetails.extractHeader(message);
            message = com.voipswitch.messages.MessageDetails.extractBody(message);
            // For a host starting with "int", only the bare body is sent: no header and no
            // escaping.
            if (!address.getHost().startsWith("int")) {
                // The error flag is true for resendMessage, which skips the tilde escaping.
                if (!error) message = TildeEscaper.escapeTilde(message);
                message = com.voipswitch.messages.MessageDetails.formatHeader(prefix) + message;
            }
            result = sendSipText(message, id, address);
        }
        return result;
    }

    public static synchronized boolean sendSipText(String message, String id, SipUri address) {
        com.voipswitch.sip.SipMessage m;
        // Format 1 builds a CPIM message with the own URI as sender and the current time; any
        // other setting sends text/plain.
        if (VippieApplication.getSettings().getMessageFormat() == 1) {
            com.voipswitch.util.Logger.debug("Send message format: Message/CPIM");
            SipUri svipus = VippieApplication.getSettings().getOwnUri();
            com.voipswitch.sip.SipMessageBuilder builder = new com.voipswitch.sip.SipMessageBuilder();
            m = builder.build(address, svipus, Calendar.getInstance().getTime(), message);
        } else {
            com.voipswitch.util.Logger.debug("Send message format: Text/Plain");
            m = new com.voipswitch.sip.SipMessage("text/plain", address, null, message);
        }
        return VippieApplication.getSipManager().getMessagesManager().send(m, id);
    }

    /**
     * Stores the location text as undelivered, using the URI's user as thread and its address as
     * sender, with the int argument as the storage type (0 text, 2 group). It then sends header
     * plus text as text/plain, whatever the configured format, and without escaping.
     */
    public static synchronized boolean sendLocationMessage(String locationMessage, SipUri attachType, int remoteUri) {
        com.voipswitch.messages.MessageDetails m = MessageSender.storeMessageOfType(attachType.getUser(),
                locationMessage,
                attachType.getAddress(),
                false,
                com.voipswitch.messages.MessageDetails.newConfirmationId(),
                remoteUri);
        com.voipswitch.util.Logger.debug("Sending location message in format: Text/Plain");
        com.voipswitch.sip.SipMessage toSend = new com.voipswitch.sip.SipMessage("text/plain",
                attachType, null, m.getHeader() + locationMessage);
        return VippieApplication.getSipManager().getMessagesManager().send(toSend, m.getConfirmationId());
    }

    public static synchronized boolean sendMessage(String message, SipUri address) {
        boolean result = false;
        String thread = address.getUser();
        // Stored as undelivered under a fresh confirmation id; a null result skips sending and
        // returns false.
        com.voipswitch.messages.MessageDetails m = MessageSender.storeTextMessage(thread, message, address.getAddress(), false, com.voipswitch.messages.MessageDetails.newConfirmationId());
        if (m != null) {
            com.voipswitch.util.Logger.info(String.format("Sending message to: %s", thread));
            try {
                // The stored header is put in front so sendMessageWithPrefix can split it off and
                // reformat it.
                result = sendMessageWithPrefix(m.getHeader() + message, m.getConfirmationId(), address, false);
                com.voipswitch.util.Logger.info(String.format("SIP message sent: %b", result));
            } catch (Exception e) {
                com.voipswitch.util.Logger.error("Error while sending message: " + e);
            }
        }
        return result;
    }

    /**
     * Sends already-formatted text under an existing confirmation id, with escaping skipped;
     * exceptions are logged and give false.
     */
    public static synchronized boolean resendMessage(String message, String id, SipUri address) {
        com.voipswitch.util.Logger.info(String.format("Resending message to: %s", address.getUser()));
        boolean result = false;
        try {
            result = sendMessageWithPrefix(message, id, address, true);
            com.voipswitch.util.Logger.info(String.format("SIP message sent: %b", result));
        } catch (Exception e) {
            com.voipswitch.util.Logger.error("Error while resending message: " + e);
        }
        return result;
    }
}
