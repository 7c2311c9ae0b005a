package com.selmevo.mobile.net;

/**
 * Mutable header name and value that FormPostClient adds to a post.
 */
public class HeaderEntry {
    public String name;
    public String value;
}
