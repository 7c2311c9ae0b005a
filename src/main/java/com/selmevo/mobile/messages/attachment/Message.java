/*
 * A message record with body, SIP URI, type, an index and an optional extra string that only the
 * five-argument constructor sets.
 */
package com.selmevo.mobile.messages.attachment;

import com.voipswitch.sip.SipUri;

public class Message {
	private MessageType type;
	protected String body;
	private SipUri uri;
	private String extra;
	private int index;
	
	/**
	 * Delegates to the four-argument constructor, then sets extra; otherwise extra stays null.
	 */
	public Message(String body, SipUri uri, MessageType type, int someInt, String someString) {
		this(body, uri, type, someInt);
		this.extra = someString;
	}
	
	public Message(String body, SipUri uri, MessageType type, int someInt) {
		this.body = body;
		this.uri = uri;
		this.type = type;
		this.index = someInt;
	}
	
	public MessageType getType() {
		return type;
	}
	
	public String getBody() {
		return body;
	}
	
	public SipUri getUri() {
		return uri;
	}
	
	public String getExtra() {
		return extra;
	}
	
	public int getIndex() {
		return index;
	}
	
	
}
