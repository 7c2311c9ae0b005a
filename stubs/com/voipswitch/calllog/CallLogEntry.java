/*
 * Stand-in for the maker SDK's call-log entry (com.voipswitch.calllog.CallLogEntry): one call with
 * the remote login, its type (0 outgoing, 1 incoming, 2 missed) and date.
 */
package com.voipswitch.calllog;

import java.util.Date;

public class CallLogEntry {
    private final Long id;
    private final String login;
    private final int type;
    private final Date date;

    CallLogEntry(long id, String login, int type, Date date) {
        this.id = id;
        this.login = login;
        this.type = type;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public int getType() {
        return type;
    }

    public Date getDate() {
        return date;
    }
}
