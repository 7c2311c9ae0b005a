package com.selmevo.mobile.messages.groupchat;

/**
 * The invitation side of group chats (an invite shown from a push): load the group, then join or
 * decline. The listener hears onInvitationReceived, onActivated or onClosed, or a failure.
 */
public class GroupChatInviteHelper {
    private final GroupChatClient client;

    public GroupChatInviteHelper(ChatEventAdapter listener) {
        client = new GroupChatClient(listener);
    }

    public void loadGroupChat(long chatId) {
        client.loadGroup(chatId);
    }

    public void acceptInvite(long chatId, String user) {
        client.updateGroup(String.valueOf(chatId), user);
    }

    public void declineInvite(long chatId, String user) {
        client.deleteGroup(String.valueOf(chatId), user);
    }
}
