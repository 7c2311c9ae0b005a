/*
 * Handler that dispatches on the message code: 0 applies the freshly loaded list, 1 adds a single
 * message, 2 refreshes the adapter with false; other codes are ignored.
 */
package com.selmevo.mobile.messages;

import android.os.Handler;
import android.os.Message;

public class MessagesHandler2 extends Handler {
	final BaseMessagesActivity activity;

	protected MessagesHandler2(BaseMessagesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message message)
	{		
		switch (message.what)
	        {
	        case 0:
	          handleLoadedMessages(message);
	          break;
	        case 1:
	          BaseMessagesActivity.addMessage(activity, message);
	          break;
	        case 2:
	          activity.notifyAdapterChanged(false);
	        }
	} 

	  private void handleLoadedMessages(Message message)
	  {
		// Read before setItems replaces the items: e.g. 10 shown and 12 loaded gives true, so the
		// list scrolls to the end.
		boolean scrollToBottom = activity.getAdapter().getCount() < activity.messages.size();
	    activity.getAdapter().setItems(activity.messages);
	    BaseMessagesActivity.onMessagesLoaded(activity);
	    activity.updateSendState();
	    activity.onSubmit();
	    activity.notifyAdapterChanged(true);
	    // The scroll runs 500 ms later, after the adapter refresh above has been requested.
	    if (scrollToBottom)
	    	activity.getListView().postDelayed(new ScrollToBottomRunnable(this), 500L);
	  }

}
