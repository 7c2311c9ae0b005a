/*
 * Sets up the base repository as the type 0 store in MessagesRepository: table "messages", version
 * 0, protocol name "sip".
 */
package com.selmevo.mobile.messages;

public class MessagesStore extends MessageRepository {
    @Override
    protected String getTableName() {
        return "messages";
    }

    @Override
    protected int getVersion() {
        return 0;
    }

    @Override
    protected String getProtocolName() {
        return "sip";
    }
}
