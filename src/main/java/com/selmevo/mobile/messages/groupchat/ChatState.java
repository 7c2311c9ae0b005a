package com.selmevo.mobile.messages.groupchat;

/**
 * The local state of a group chat: NONE until anything is known of it, STARTED when invited or
 * loading, ACTIVE once joined, CLOSED after leaving or deletion.
 */
public enum ChatState {
    NONE,
    STARTED,
    ACTIVE,
    CLOSED
}
