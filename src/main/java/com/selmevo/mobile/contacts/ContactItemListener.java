/*
 * Handles taps, photo requests and context menus for address-book contact items in the contacts
 * activity. A tap is dispatched on the activity's pick mode. Picking a number either opens the
 * single matching number or shows a chooser, the transfer and share modes hand the contact to the
 * activity, and any other mode opens the contact. Delete goes through a confirmation dialog, whose
 * listener calls back into deleteContact.
 */
package com.selmevo.mobile.contacts;

import android.graphics.Bitmap;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.sip.ContactUtils;
import com.voipswitch.contacts.Contact;
import com.voipswitch.contacts.ContactNumber;
import com.voipswitch.util.Logger;

import java.util.List;

class ContactItemListener implements ContactContextMenuListener, ContactPhotoProvider {
	final ContactsActivity activity;
	ContactItemListener(ContactsActivity parent) {
		activity = parent;
	}
	
	@Override
	public Bitmap loadPhoto(Contact source) {
		// The contacts manager is given the activity's photo callback together with the contact.
		return VippieApplication.getContactsManager().getContactPhoto(source, activity.photoCallback);
	}
	
	@Override
	public int getPhotoType(Contact source) {
		return getDefaultIconRes();
	}

	public int getDefaultIconRes() {
		return R.drawable.ic_list_contact;
	}
	
	@Override
	public boolean hasPhoto(Contact source) {
		return true;
	}

	@Override
	public void onContactPicked(ContactListItem item) {
		// The item must be a ContactItem; any other ContactListItem makes this cast throw
		// ClassCastException.
		handleDefaultAction(((ContactItem) item).getContact());
	}
	
	private void handleDefaultAction(Contact contact) {
		// A null contact is logged and ignored, so none of the pick-mode handlers receives it.
		if (contact == null) {
			Logger.verbose("ContactsActivity ignoring default action - contact null");
			return;
		}
		switch (activity.pickMode) {
			case PICK_PHONE_NUMBER:
				handlePick(contact);
				break;
			case PICK_PHONE_NUMBER_FOR_TRANSFER:
				activity.pickForTransfer(contact);
				break;
			case PICK_PHONE_NUMBER_FOR_SHARE:
				activity.pickForShare(contact);
				break;
			case PICK_MULTIPLE_VIPPIE_NUMBER:
				handleMultiplePick(contact);
				break;
			default:
				activity.openContact(contact);
				break;
		}
	}
	
	private void handleMultiplePick(Contact contact) 
	{
		Logger.debug("ContactsActivity: handleMultiplePick for contact: " + contact);
		List<ContactNumber> numbers = contact.getNumbers();
		if (numbers.size() > 1) 
		{
			for (int i=0; i<numbers.size(); i++) 
			{
				String temp = ContactUtils.normalizeNumber((numbers.get(i).getUri().getUser()));
				if (VippieApplication.getSipManager().getContactUtils().isVippieNumber(temp)){
				}
			}
		}
	}

	private void handlePick(Contact contact) {
		Logger.info(String.format("Picked contact: %s", contact.getName()));
		// More than one number passing the activity's number filter opens a chooser. For example,
		// a contact with two matching numbers gets the chooser, while one with a single match has
		// that URI opened directly through findFirstUri.
		if (ContactNumberOptions.countMatching(contact, activity.numberFilter) > 1) {
			activity.showNumberChooser(activity, contact);
		} else {
			activity.openPhoneNumber(ContactNumberOptions.findFirstUri(contact, activity.numberFilter));
		}
	}

	@Override
	public void onCreateContextMenu(ContactListItem item,
			ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(VippieApplication.getDisplayName(((ContactItem) item).getContact(), null));
		VippieApplication.getSipManager().getContactUtils();
		// 2: edit, 3: delete
		menu.add(0, 2, 0, R.string.menu_edit);
		menu.add(0, 3, 0, R.string.menu_delete);
	}

	@Override
	public boolean onContextItemSelected(ContactListItem item, int position, MenuItem menuItem) {
		boolean handled = true;
		Contact contact = ((ContactItem) item).getContact();
		// IDs 2 and 3 match the items added in onCreateContextMenu. Any ID not listed here goes to
		// the activity's default handler, and that handler's result becomes the return value.
		switch (menuItem.getItemId()) {
			case 2:
				activity.editContact(contact);
				break;
			case 1:
				activity.openContact(contact);
				break;
			case 3:
				confirmDelete(contact);
				break;
			case 4:
				activity.lookForAvatarInBackground(contact);
				break;
			case 5:
				activity.updateAvatarBackground(contact);
				break;
			default:
				handled = activity.defaultOnContextItemSelected(position, menuItem);
		}
		return handled;
	}
	
	/**
	 * Nothing is deleted yet: DeleteConfirmListener calls deleteContact once the dialog is
	 * clicked.
	 */
	private void confirmDelete(Contact contact) {
		activity.showSingleInputDialog(contact.getName(), 
				new DeleteConfirmListener(this, contact));
	}

	/**
	 * Any exception from the contacts manager is logged and turned into false, so callers only
	 * check the return value.
	 */
	final boolean deleteContact(Contact contact) {
		boolean deleted;
		try {
			deleted = VippieApplication.getContactsManager().deleteContact(contact);
		} catch (Exception e) {
			Logger.debug(e);
			deleted = false;
		}
		return deleted;
	}
}
