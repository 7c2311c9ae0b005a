/*
 * Names two message kinds: SIP_MESSAGE and WEP_API_MESSAGE.
 */
package com.selmevo.mobile.messages.send;

public enum MessageType {
	SIP_MESSAGE, WEP_API_MESSAGE
}
