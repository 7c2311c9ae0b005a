package com.selmevo.mobile.messages.groupchat;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.contacts.Contact;

/**
 * A member as the screens show it: the member record with the address book's contact for its
 * address (the contact's name, else the login).
 */
public class GroupMember extends GroupMemberInfo {
    private final Contact contact;

    public GroupMember(GroupMemberInfo info) {
        super(info.getLogin(), info.getAddress(), info.getId());
        setStatus(info.getStatus());
        contact = info.getAddress() == null ? null
                : VippieApplication.getContactsManager().getContactByAddress(info.getAddress(), true);
    }

    /** The contact's id, -1 when the address is not in the address book. */
    public long getContactId() {
        return contact == null ? -1 : contact.getId();
    }

    public String getDisplayName() {
        return VippieApplication.getDisplayName(contact, getLogin());
    }
}
