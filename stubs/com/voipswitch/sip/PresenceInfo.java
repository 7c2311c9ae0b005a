/*
 * Replacement for the SDK's PresenceInfo (com.voipswitch.sip), which can't be had: a contact's
 * status, status text and status icon (a drawable id given by the app).
 */
package com.voipswitch.sip;

public class PresenceInfo {

    private final int status;
    private final String statusText;
    private final int iconResId;

    public PresenceInfo(int status, String statusText, int iconResId) {
        this.status = status;
        this.statusText = statusText;
        this.iconResId = iconResId;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getIconResId() {
        return iconResId;
    }
}
