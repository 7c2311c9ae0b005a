package com.selmevo.mobile.sip;

/**
 * The kind of a group chat message. Its ordinal is stored, so the order never changes.
 */
public enum MessageType {
    MESSAGE,
    NOTIFICATION_NEW_GROUP,
    NOTIFICATION_NEW_MEMEBER,
    NOTIFICATION_JOIN_GROUP,
    NOTIFICATION_LEAVE_GROUP,
    NOTIFICATION_DELETE_MEMBER,
    NOTIFICATION_SUBJECT_CHANGE,
    NOTIFICATION_DELETE_GROUP
}
