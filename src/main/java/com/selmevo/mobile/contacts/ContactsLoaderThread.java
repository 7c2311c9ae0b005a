/*
 * Builds the contact list off the main thread. Each source appends its items to one shared list
 * for the given filter, and the result reaches the handler as message 1 carrying a ContactListItem
 * array.
 */
package com.selmevo.mobile.contacts;

import android.os.Handler;
import android.os.Message;

import com.voipswitch.util.Logger;

import java.util.ArrayList;

class ContactsLoaderThread extends Thread {
	private Handler handler;
	private ContactsPickCallback[] sources;
	private int filter;
	
	public ContactsLoaderThread(Handler handler, int filter, ContactsPickCallback[] sources) {
		this.handler = handler;
		this.filter = filter;
		this.sources = sources;
	}
	
	public void destroy() {
		handler = null;
		sources = null;
	}

	@Override
	public void run() {
		Logger.info("Contacts loading thread started");
		Message msg;
		ArrayList list = new ArrayList();
		
		try {
			// A run after destroy finds no sources and sends nothing. Any exception, including one
			// thrown by a source, is only logged.
			if (sources != null) {
				for (ContactsPickCallback source : sources) {
					source.onSelectionChanged(list, filter);
				}
				ContactListItem[] items = new ContactListItem[list.size()];
				list.toArray(items);
				// 1: list loaded
				msg = handler.obtainMessage(1, items);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			Logger.info("Contacts loading thread failed: " + e);
		}
	}
}
