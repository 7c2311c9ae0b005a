/*
 * Routes one message to a sender; each implementation decides how it uses isGroup.
 */
package com.selmevo.mobile.messages.send;

import com.selmevo.mobile.messages.attachment.Message;

public interface MessageHandler {

	void dispatch(final Message message, final boolean isGroup);

}
