/*
 * Bundles the context, handler and list adapter that items use to start activities, post thumbnail
 * results and refresh the list.
 */
package com.selmevo.mobile.messages.adapter;

import android.content.Context;
import android.os.Handler;
import android.widget.BaseAdapter;

public class MessagesListConfig {
	Context context;
	Handler handler;
	BaseAdapter adapter;
	
	public MessagesListConfig(Context context, Handler handler, BaseAdapter adapter) {
		this.context = context;
		this.handler = handler;
		this.adapter = adapter;
	}
}
