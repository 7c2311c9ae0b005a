/*
 * Holds a group chat's description, with each field set once in the constructor and read through
 * getters, some under two names.
 */
package com.selmevo.mobile.messages.groupchat;

import java.util.ArrayList;
import java.util.List;

/**
 * A group chat as the server describes it: name, subject, owner's login, creation date
 * (yyyy-MM-ddTHH:mm:ss) and the members (GroupMemberInfo).
 */
public class ChatMessageEvent {
    private final String name;
    private final String subject;
    private final String ownerId;
    private final String creationDate;
    private final List members;

    public ChatMessageEvent(String name, String subject, String ownerId, String creationDate, List members) {
        this.name = name;
        this.subject = subject;
        this.ownerId = ownerId;
        this.creationDate = creationDate;
        // A null member list becomes an empty one, so getMembers never returns null.
        this.members = members == null ? new ArrayList() : members;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same value as getName; getOwner likewise returns the owner's login.
     */
    public String getTitle() {
        return name;
    }

    public String getSubject() {
        return subject;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwner() {
        return ownerId;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public List getMembers() {
        return members;
    }
}
