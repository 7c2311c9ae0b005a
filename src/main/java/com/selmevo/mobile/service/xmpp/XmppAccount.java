/*
 * Holds XMPP login settings. Its string getters turn null fields into empty strings, so toString
 * never prints "null" for them. toString formats user@domain:port, then "/resource" and "
 * sn:server" only when those are non-empty. For example, user "a", domain "d", port 1, resource
 * "r" and no server gives "a@d:1/r". The no-argument constructor leaves every field null or zero,
 * so toString gives "@:0".
 */
package com.selmevo.mobile.service.xmpp;

public class XmppAccount {

    private String domain;
    private String resource;
    private String serverName;
    private int port;
    private String user;
    private String password;
    private boolean useTls;
    private int keepAlive;
    private String statusMessage;

    /**
     * Strings stay null and numbers zero until the nine-argument constructor is used.
     */
    public XmppAccount() {
        super();
    }

    public XmppAccount(String domain, int port, String resource, String serverName, String user, String password,
                       boolean useTls, int keepAlive, String statusMessage) {

        this.domain = domain;
        this.port = port;
        this.resource = resource;
        this.serverName = serverName;
        this.user = user;
        this.password = password;
        this.useTls = useTls;
        this.keepAlive = keepAlive;
        this.statusMessage = statusMessage;
    }

    public String getDomain() {

        return domain != null ? domain : "";
    }

    public String getResource() {

        return resource != null ? resource : "";
    }

    public String getServerName() {

        return serverName != null ? serverName : "";
    }

    public String getUser() {

        return user != null ? user : "";
    }

    @Override
    public String toString() {

        String resourceString;
        String serverName;

        // Both suffixes are tested through the getters, so a null field counts as empty and its
        // suffix is left out.
        resourceString = !getResource().equals("") ? "/" + getResource() : "";
        serverName = !getServerName().equals("") ? " sn:" + getServerName() : "";

        // The local serverName shadows the field; only the formatted suffix is used here.
        return String.format("%s@%s:%s%s%s", getUser(), getDomain(), port, resourceString, serverName);
    }

}
