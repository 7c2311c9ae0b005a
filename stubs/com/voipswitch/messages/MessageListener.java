/*
 * Stand-in for the maker SDK's message-store listener: told when the threads of a store type
 * should be loaded again, and when one message changed.
 */
package com.voipswitch.messages;

public interface MessageListener {
    void onLoadRequested(int type);

    void onMessageReceived(MessageDetails message);
}
