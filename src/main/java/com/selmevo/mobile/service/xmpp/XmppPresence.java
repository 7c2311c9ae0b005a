/*
 * Immutable presence snapshot: jid, a bare jid derived at construction, an integer status and
 * status text. getStatusIcon maps status values 2 and 4 to the green drawable and every other
 * value, including -1 from NullXmppRoster, to the gray drawable. toString prints the full jid, not
 * the bare one.
 */
package com.selmevo.mobile.service.xmpp;

import com.selmevo.mobile.R;

public class XmppPresence {

    private String jid;
    private String bareJid;
    private int status;
    private String statusText;

    public XmppPresence(String jid, int status, String statusText) {

        this.jid = jid;
        // Derived once here; a null jid throws NullPointerException inside toBareJid.
        bareJid = toBareJid(jid);
        this.status = status;
        this.statusText = statusText;

    }

    /**
     * For example, "a@b/phone" becomes "a@b", and a jid without '/' comes back unchanged.
     */
    private String toBareJid(String jabberId) {

        String bareJid;

        // strip the resource part after the last '/'
        int slashIndex = jabberId.lastIndexOf(47);
        bareJid = (slashIndex >= 0) ? jabberId.substring(0, slashIndex) : jabberId;

        return bareJid;
    }

    public int getStatus() {

        return status;
    }

    public String getStatusText() {

        return statusText;
    }

    @Override
    public String toString() {

        return String.format("jid: %s presence: %d status: %s", jid, status,
                statusText);
    }

    public static int getStatusIcon(int status) {

        int statusIcon;

        // For example, status 2 or 4 gives the green drawable, while 0 or -1 falls to the default
        // gray drawable.
        switch (status) {
            case 2:
            case 4:
                statusIcon = R.drawable.ic_status_green;
                break;

            default:
                statusIcon = R.drawable.ic_status_gray;
                break;
        }

        return statusIcon;
    }

}
