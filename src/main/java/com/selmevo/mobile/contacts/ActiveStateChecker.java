/*
 * Treats a state code as active only when it equals 1.
 */
package com.selmevo.mobile.contacts;

public class ActiveStateChecker {
    public static boolean isActiveState(int state) {
        return state == 1;
    }
}
