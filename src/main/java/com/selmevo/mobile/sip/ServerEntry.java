package com.selmevo.mobile.sip;

/**
 * One entry of the server list: numbers starting with the prefix register at the server.
 */
public class ServerEntry {

    private final String prefix;
    private final String server;

    public ServerEntry(String prefix, String dns) {
        this.prefix = prefix;
        this.server = dns;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getServer() {
        return server;
    }
}
