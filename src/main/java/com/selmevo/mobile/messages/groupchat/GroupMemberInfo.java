package com.selmevo.mobile.messages.groupchat;

/**
 * One member of a group chat. The user id is the member's login; id is the server's member id
 * (digits, empty for a member still to be added).
 */
public class GroupMemberInfo {
    private final String login;
    private final String address;
    private final String id;
    private MemberStatus status = MemberStatus.INVITED;

    public GroupMemberInfo(String login, String address, String id) {
        this.login = login;
        this.address = address;
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public String getUserId() {
        return login;
    }

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public MemberStatus getStatus() {
        return status;
    }

    public void setStatus(MemberStatus status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GroupMemberInfo && String.valueOf(login).equals(((GroupMemberInfo) o).login);
    }

    @Override
    public int hashCode() {
        return String.valueOf(login).hashCode();
    }

    /** The address: members are joined with ";" into the group's address list. */
    @Override
    public String toString() {
        return address;
    }
}
