/*
 * Doubles each tilde and reverses this by collapsing each non-overlapping pair, so "a~b" becomes
 * "a~~b" and back.
 */
package com.selmevo.mobile.messages;

public class TildeEscaper
{
    public static String escapeTilde(String msg)
    {
        return msg.replaceAll("~", "~~");
    }

    public static String unescapeTilde(String msg)
    {
        return msg.replaceAll("~~", "~");
    }
}
