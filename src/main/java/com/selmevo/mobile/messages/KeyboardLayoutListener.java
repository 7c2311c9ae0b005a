/*
 * Layout listener that infers soft keyboard visibility from the height gap between the root view
 * and the messages layout, and reopens a showing attachment popup at the attach button.
 */
package com.selmevo.mobile.messages;

import android.view.ViewTreeObserver;

import com.voipswitch.util.Logger;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private boolean keyboardVisible;
    final BaseMessagesActivity activity;

	KeyboardLayoutListener(BaseMessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout()
	{
	    // Example: root 1920 minus layout 1200 gives 720, above 100, so the keyboard counts as
	    // shown.
	    int i =
	      activity.messagesLayout.getRootView().getHeight() -
	      activity.messagesLayout.getHeight();
	    Logger.debug("MessagesActivity onGlobalLayout called, heightDiff: " + i);

	    if (activity.attachmentPopup != null)
	    {
	      // keyboardVisible still holds the previous pass's value here, since it is only updated
	      // at the end.
	      if ((activity.attachmentPopup.isShowing()) && 
	        (keyboardVisible) && (activity.checkConnected()))
	      {
	        activity.attachmentPopup.dismiss();
	        activity.showAttachmentPopup(activity.context, activity.attachButton);
	      }

	    }
	    // A height difference above 100 px is taken as the soft keyboard being shown
	    if (i > 100)
	    	keyboardVisible = true;
	    else
	    	keyboardVisible = false;

	}

}
