/*
 * Replacement for the SDK's VoicemailStore (com.voipswitch.sip), which can't be had: the account's
 * voicemail box as the voicemail server lists it (messages left through addMessage), with delete.
 */
package com.voipswitch.sip;

import java.util.Map;
import java.util.TreeMap;

public class VoicemailStore {

    private final Map<Integer, String[]> messages = new TreeMap<Integer, String[]>();
    private int nextId = 1;

    /** A message left in the box (type 1 new, 2 old; date "yyyy-MM-dd HH:mm:ss"); returns its id. */
    public synchronized int addMessage(String callerAni, String displayName, String date, int duration, int type) {
        int id = nextId++;
        messages.put(id, new String[] { callerAni, displayName, date, String.valueOf(duration), String.valueOf(type) });
        return id;
    }

    public synchronized void deleteMessage(int id) {
        if (messages.remove(id) == null) {
            throw new IllegalArgumentException("no voicemail message " + id);
        }
    }

    /** The box's list as the server sends it: XML, escaped once as the body of an XML reply. */
    public synchronized String getMessages() {
        StringBuilder xml = new StringBuilder("<voicemail_messages>");
        for (Map.Entry<Integer, String[]> e : messages.entrySet()) {
            String[] m = e.getValue();
            xml.append("<voicemail_message><id>").append(e.getKey()).append("</id><caller_ani>").append(escape(m[0]))
                    .append("</caller_ani><display_name>").append(escape(m[1])).append("</display_name><message_start>")
                    .append(escape(m[2])).append("</message_start><duration>").append(m[3])
                    .append("</duration><message_type>").append(m[4]).append("</message_type></voicemail_message>");
        }
        return escape(xml.append("</voicemail_messages>").toString());
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
