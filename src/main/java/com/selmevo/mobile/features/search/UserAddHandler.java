package com.selmevo.mobile.features.search;

import android.os.Handler;

/**
 * Handler subclass that keeps its activity and adds no message handling.
 */
class UserAddHandler extends Handler {
	final UserAddActivity activity;
	UserAddHandler(UserAddActivity activity) {
		this.activity = activity;
	}
}
