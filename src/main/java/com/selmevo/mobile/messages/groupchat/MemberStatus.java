package com.selmevo.mobile.messages.groupchat;

/** A member's place in a group chat; INVITED has not joined yet. */
public enum MemberStatus {
    JOINED,
    LEFT,
    DELETED,
    INVITED
}
