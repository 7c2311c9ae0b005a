/*
 * isBlank is true for null, empty or whitespace-only strings, since trim removes whitespace first.
 */
package com.selmevo.mobile.service.xmpp;

public class XmppUtils {

    public static boolean isBlank(String userName) {

        return (userName == null || userName.trim().equals("")) ? true : false;
    }

}
