/*
 * Background thread that fetches the messages of one conversation matching a search key from the
 * activity's store, copies them into a new list on the activity, then signals the handler and
 * marks loading finished.
 */
package com.selmevo.mobile.messages;

import com.voipswitch.messages.MessageDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

class MessageLoadThread extends Thread {
	final BaseMessagesActivity activity;
	final int conversationId;
	final String searchKey;

	MessageLoadThread(BaseMessagesActivity activity, int conversationId, String searchKey) {
		this.activity = activity;
		this.conversationId = conversationId;
		this.searchKey = searchKey;
	}

	@Override
	public void run() {
		setResults(activity.messageStore.findMessages(conversationId, searchKey));
	    // Code 0 makes MessagesHandler2 apply the new list to the adapter on the handler's thread.
	    activity.handler.sendEmptyMessage(0);
	    BaseMessagesActivity.finishLoading(activity);
	}

	private void setResults(Vector results) {
	    // The list is sized to the result count, so an empty result yields an empty list.
	    activity.messages = new ArrayList(results.size());
	    Iterator iterator = results.iterator();
	    while (iterator.hasNext())
	    {
	      MessageDetails details = (MessageDetails)iterator.next();
	      activity.messages.add(details);
	    }
	  }

}
