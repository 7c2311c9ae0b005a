/*
 * Holds one parsed voicemail entry, filled field by field by VoicemailXmlParser. The constructor
 * sets every string to empty and every number to 0, so fields missing from the XML keep those
 * values.
 */
package com.selmevo.mobile.features.voicemail;

public class VoicemailMessage {
	public String callerAni;
	public String displayName;
	public String date;
	public String messageId;
	public int duration;
	public int type;
	final VoicemailXmlParser parser;

	public VoicemailMessage(VoicemailXmlParser parser) {
		this.parser = parser;
		callerAni = "";
		displayName = "";
		date = "";
		messageId = "";
		duration = 0;
		type = 0;
	}

	public String toString() {
		return "VoiceMessage [from=" + callerAni + ", displayName=" + displayName + ", date=" + date
				+ ", id=" + messageId + ", duration=" + duration + ", type=" + type + "]";
	}
}
