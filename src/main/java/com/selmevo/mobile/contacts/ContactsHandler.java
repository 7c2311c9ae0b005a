/*
 * Applies contact-list events to the activity on the handler's thread. A loaded item array
 * replaces the current one, sync start and finish toggle the progress bar, and change events make
 * the list redraw.
 */
package com.selmevo.mobile.contacts;

import android.os.Handler;
import android.os.Message;

import com.selmevo.mobile.service.xmpp.XmppContact;
import com.voipswitch.util.Logger;

class ContactsHandler extends Handler {
	final ContactsActivity activity;
	ContactsHandler(ContactsActivity parent) {
		activity = parent;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// list loaded
		case 1:
		{
			activity.contactsList.setMessage(null);
			ContactListItem[] items = (ContactListItem[]) msg.obj;
			// The previous items go back through recycleItems before being replaced. The new array
			// is then filtered for the list, and the current search text is applied again.
			if (activity.contactItems != null) activity.itemPool.recycleItems(activity.contactItems);
			activity.contactItems = items;
            activity.contactsList.setContacts(activity.applyFilters(items));
            activity.contactsList.setFilter(activity.filterText);
			break;
		}
		// synchronization started
		case 2:
			activity.setVisibleProgressBar(true);
            break;
		// synchronization finished
		case 3:
			activity.setVisibleProgressBar(false);
            break;
		// data set changed
		case 4:
			Logger.trace("Contacts: data set changed");
			activity.contactsList.notifyDataChanged();
			break;
		// xmpp contact changed
		case 5:
			XmppContact contact = (XmppContact) msg.obj;
			// The matcher swaps the updated contact into matching XMPP items before the list is
			// told to redraw.
			activity.contactsList.updateMatching(new XmppContactMatcher(contact));
			activity.contactsList.notifyDataChanged();
			break;
		default:
			break;
		}
	}
}
