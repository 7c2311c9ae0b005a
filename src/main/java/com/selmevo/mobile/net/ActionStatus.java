/*
 * Outcome kinds an ActionResult carries; HttpActionTask itself only sets FAIL.
 */
package com.selmevo.mobile.net;

public enum ActionStatus {
    OK,
    FAIL,
    VERIFICATION_FAIL
}
