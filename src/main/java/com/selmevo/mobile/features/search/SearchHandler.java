/*
 * Runs search side work on the looper it is given, chosen by msg.what. Code 1 downloads a
 * temporary avatar and code 3 a full avatar for the login string in msg.obj; each download is
 * followed by refreshView so the listener redraws. Code 2 only calls onSearchDone, and other codes
 * are ignored.
 */
package com.selmevo.mobile.features.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selmevo.mobile.VippieApplication;

import com.voipswitch.util.Logger;

class SearchHandler extends Handler {
	final UserSearcher manager;

	SearchHandler(UserSearcher manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
			case 1:
				Logger.debug("xxx Handler started, downloading temp Avatar");
				VippieApplication.getInstance().getAvatarManager().downloadTempAvatar((String) msg.obj);
				manager.refreshView();
				break;
			case 2:
				Logger.debug("xxx Update View");
				manager.listener.onSearchDone();
				break;
			case 3:
				Logger.debug("xxx Handler started, downloading Avatar");
				VippieApplication.getInstance().getAvatarManager().downloadAvatar((String) msg.obj);
				manager.refreshView();
				break;
		}
	}
}
