/*
 * Stand-in for the maker SDK's chat message (com.voipswitch.messages.MessageDetails), which can't
 * be had: one message of a thread with its store type (0 SIP, 1 XMPP, 2 group), direction and
 * delivery flags, and the wire header "~[ID:<confirmation id>]" that tags it on the SIP link.
 */
package com.voipswitch.messages;

import com.voipswitch.util.Uri;

import java.util.Date;

public class MessageDetails {
    private static final String HEADER_START = "~[ID:";
    private static long lastId;

    private long id;
    private final int type;
    private final String to;
    private final String from;
    private final String content;
    private Date date;
    private final int contentType;
    private final int attachmentType;
    private final String confirmationId;
    private int direction = 1;
    private int status;
    private boolean delivered;
    private boolean acknowledged;
    private boolean read;
    private boolean sent;

    /**
     * to is the thread key (the remote user), from the remote address; content type 0 text/plain,
     * 1 CPIM; attachment type -1 none, 0 image, 1 video, 2 audio; id -1 until stored.
     */
    protected MessageDetails(long id, int type, String to, String from, String content, Date date,
                             int contentType, int attachmentType, String confirmationId) {
        this.id = id;
        this.type = type;
        this.to = to;
        this.from = from;
        this.content = content;
        this.date = date;
        this.contentType = contentType;
        this.attachmentType = attachmentType;
        this.confirmationId = confirmationId;
    }

    /** A unique id, also used as the confirmation id: the time in ms, made strictly increasing. */
    public static synchronized String newConfirmationId() {
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        return String.valueOf(lastId);
    }

    public static String currentTime() {
        return newConfirmationId();
    }

    public static String formatHeader(String id) {
        return id == null || id.length() == 0 ? "" : HEADER_START + id + "]";
    }

    /** The id of a leading "~[ID:x]" header, or null when the text has none. */
    public static String extractHeader(String message) {
        int end = message.startsWith(HEADER_START) ? message.indexOf(']') : -1;
        return end < 0 ? null : message.substring(HEADER_START.length(), end);
    }

    /** The text after a leading "~[ID:x]" header, or the whole text when it has none. */
    public static String extractBody(String message) {
        return extractHeader(message) == null ? message : message.substring(message.indexOf(']') + 1);
    }

    public static int typeOf(Uri uri) {
        return "xmpp".equals(uri.getScheme()) ? 1 : 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getNumber() {
        return to == null ? "" : to;
    }

    public String getThreadId() {
        return getNumber();
    }

    public String getSipUri() {
        return getNumber();
    }

    public String getAddress() {
        return from;
    }

    public String getLogin() {
        return to;
    }

    public String getSenderLogin() {
        return getLogin();
    }

    public String getSender() {
        return getLogin();
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getBody() {
        return getContent();
    }

    public String getText() {
        return getContent();
    }

    public boolean hasText() {
        return getContent().length() > 0;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getContentType() {
        return contentType;
    }

    public int getAttachmentType() {
        return attachmentType;
    }

    public String getConfirmationId() {
        return confirmationId;
    }

    public String getMessageId() {
        return confirmationId;
    }

    public String getDeliveryConfId() {
        return confirmationId;
    }

    public String getHeader() {
        return formatHeader(confirmationId);
    }

    public String getThumbnailPath() {
        return getHeader();
    }

    /** 0 incoming, 1 outgoing (the default: the app builds the messages it sends). */
    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public boolean isOutgoing() {
        return direction == 1;
    }

    public boolean isOwn() {
        return isOutgoing();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    /** An outgoing message is read from the start: its author wrote it. */
    public boolean isRead() {
        return read || isOutgoing();
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    /** The delivered tick of an outgoing message. */
    public boolean getIndicatorState() {
        return isOutgoing() && delivered;
    }

    public boolean isIndicatorVisible() {
        return getIndicatorState();
    }

    /** -1 an outgoing message not delivered, 1 delivered, 0 an incoming one. */
    public int getDeliveryState() {
        return !isOutgoing() ? 0 : delivered ? 1 : -1;
    }

    /** Only plain text can be sent again. */
    public boolean isResendable() {
        return getDeliveryState() == -1 && attachmentType < 0;
    }

    public boolean isRegularMessage() {
        return true;
    }

    @Override
    public String toString() {
        return "Message[" + id + ", type " + type + ", thread " + to + ", " + confirmationId + "]";
    }
}
