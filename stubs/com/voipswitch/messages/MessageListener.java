/* Stand-in for the maker SDK's message-store listener: told when a type's threads or one message changed. */
package com.voipswitch.messages;

public interface MessageListener {
    void onTypeChanged(int type);

    void onMessageChanged(MessageDetails message);
}
