/*
 * Handles taps, context menus and deletion for XMPP contact items in the contacts activity. A tap
 * hides the keyboard, then, depending on pick mode, either opens the contact's URI as a picked
 * number or starts an XMPP call. The context menu offers edit and delete, plus send-message when
 * messaging is enabled in normal mode. Delete goes through a confirmation dialog whose listener
 * calls deleteXmppContact.
 */
package com.selmevo.mobile.contacts;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.service.xmpp.XmppContact;
import com.selmevo.mobile.service.xmpp.XmppException;
import com.selmevo.mobile.util.FeatureFlags;
import com.voipswitch.util.Logger;

class XmppContactItemListener implements ContactSelectionListener, ContactContextMenuListener, ContactPhotoSource {
	final ContactsActivity activity;

	XmppContactItemListener(ContactsActivity parent) {
		activity = parent;
	}

	@Override
	public void onContactPicked(ContactListItem item) {
		XmppContactItem contactItem = (XmppContactItem) item;
		activity.hideKeyboard();
		openContact(contactItem.getContact());
	}

	private void openContact(XmppContact contact) {
		// Only PICK_PHONE_NUMBER opens the URI as a number; every other pick mode calls
		// doXmppCall.
		switch (activity.pickMode) {
		case PICK_PHONE_NUMBER:
			activity.openPhoneNumber(contact.getUri());
			break;
		default:
			activity.doXmppCall(contact.getUri());
			break;
		}
	}

	@Override
	public void onCreateContextMenu(ContactListItem item,
			ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		XmppContact contact = ((XmppContactItem) item).getContact();
		menu.setHeaderTitle(contact.getDisplayName());
		// 5: send message, 2: edit, 3: delete
		if (FeatureFlags.isMessagingEnabled() 
				&& activity.pickMode == ContactPickMode.NORMAL) {
			menu.add(0, 5, 0, R.string.menu_send_msg);
		}
		menu.add(0, 2, 0, R.string.menu_edit);
		menu.add(0, 3, 0, R.string.menu_delete);
	}

	@Override
	public boolean onContextItemSelected(ContactListItem item,
			int position, MenuItem menuItem) {
		boolean handled = true;
		XmppContact contact = ((XmppContactItem) item).getContact();
		// IDs 2, 3 and 5 match the menu items added above. Any ID not listed goes to the
		// activity's XMPP default handler, and that handler's result becomes the return value.
		switch (menuItem.getItemId()) {
			case 2:
				activity.editXmppContact(contact);
				break;
			case 3:
				confirmDelete(contact);
				break;
			case 5:
				VippieApplication.startChat(activity, contact.getUri());
				break;
			case 6:
				activity.xmppInviteContact(contact);
				break;
			default:
				handled = activity.defaultOnXmppContextItemSelected(position, menuItem);
		}
		return handled;
	}

	private void confirmDelete(XmppContact contact) {
		// The dialog shows the user part of the contact's URI rather than its display name.
		activity.showSingleInputDialog(contact.getUri().getUser(), new XmppDeleteConfirmListener(this, contact));
	}

	final void deleteXmppContact(XmppContact contact) {
		// Failures are reported, not thrown. An XmppException with error code 7 shows the
		// not-registered toast, other XMPP errors show the delete error, and any other exception
		// is only logged.
		try {
			VippieApplication.getXmppService().removeContact(contact);
		} catch (XmppException xe) {
			Logger.debug(xe);
			// 7: not registered
			if (xe.getError().getCode() == 7) {
				activity.showToast(R.string.xmpp_not_registered_error);
			} else {
				activity.showToast(R.string.contact_delete_error);
			}
		} catch (Exception e) {
			Logger.warn(e);
		}
	}
}
