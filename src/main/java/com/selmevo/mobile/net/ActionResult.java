/*
 * Result of an HttpActionTask request: a status plus either parsed string parts, or a message and
 * exception, or an int code and exception. Each constructor sets only its own fields and leaves
 * the rest null or 0.
 */
package com.selmevo.mobile.net;

public class ActionResult {

    private ActionStatus status;
    private Exception exception;
    private String message;
    private int code;
    private String[] parts;

    public ActionResult(ActionStatus status, String[] parts) {
        this.status = status;
        setParts(parts);
    }

    public ActionResult(ActionStatus status, String message, Exception exception) {
        this.status = status;
        this.message = message;
        this.exception = exception;
    }

    /**
     * HttpActionTask passes a string resource id here as the code for non-200 responses.
     */
    public ActionResult(ActionStatus status, int code, Exception exception) {
        this.status = status;
        this.code = code;
        this.exception = exception;
    }

    public ActionStatus getStatus() {
        return status;
    }

    public Exception getException() {
        return exception;
    }

    public int getCode() {
        return code;
    }

    public String[] getParts() {
        return parts;
    }

    public void setParts(String[] parts) {
        this.parts = parts;
    }
}
