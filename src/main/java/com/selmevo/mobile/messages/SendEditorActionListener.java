package com.selmevo.mobile.messages;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SendEditorActionListener implements TextView.OnEditorActionListener {
	final BaseMessagesActivity activity;

	SendEditorActionListener(BaseMessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId,
		      KeyEvent event)
	{
		boolean bool;
		// Send and Done both act as a tap on the send button while it is enabled and return true;
		// other actions return false for default handling.
		if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_ACTION_DONE)) {
		      if (this.activity.sendButton.isEnabled()) this.activity.sendButton.performClick();
		      bool = true;
		    }
		    else{
		    	bool =false;
		    }

		return bool;
	}

}
