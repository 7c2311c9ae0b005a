package com.selmevo.mobile.sip;

/**
 * A group chat notice carried by a SIP message: what happened, to which group, to which members
 * and when.
 */
public class SipNotification {

    private final MessageType type;
    private final long groupId;
    private final String[] members;
    private final long timestamp;

    public SipNotification(MessageType type, long groupId, String[] members, long timestamp) {
        this.type = type;
        this.groupId = groupId;
        this.members = members;
        this.timestamp = timestamp;
    }

    public MessageType getType() {
        return type;
    }

    public long getGroupId() {
        return groupId;
    }

    public String[] getMembers() {
        return members;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
