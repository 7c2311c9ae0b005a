/*
 * Backs the app's contact repository with the Android contacts provider. It translates between
 * lookup keys and row ids, loads one contact or fills a ContactsCache with every contact, then
 * adds phone numbers, Jabber handles and app IM handles in that order, and serves photos through
 * two composite loaders. Contact photos are keyed by Contact and phone avatars by ContactNumber,
 * matching the casts inside each loader. Writes are limited to deleting a contact's raw contacts
 * and setting the starred flag.
 */
package com.selmevo.mobile.contacts;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Intents;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.util.CompositeImageLoader;
import com.selmevo.mobile.util.ImApplicationType;
import com.selmevo.mobile.util.ImageLoadCallback;
import com.selmevo.mobile.util.ImageLoader;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.contacts.Contact;
import com.voipswitch.contacts.ContactNumber;
import com.voipswitch.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactsRepository2 extends ContactsRepository {
	/**
	 * Serves getContactPhoto with ContactsListPhotoLoader and ContactsProviderPhotoLoader in array
	 * order; every key it gets must be a Contact.
	 */
	private final CompositeImageLoader contactLoader;
	/**
	 * Serves getPhoneAvatar with AvatarPhotoLoader and PhoneContactPhotoLoader in array order;
	 * keys must be ContactNumber.
	 */
	private final CompositeImageLoader phoneLoader;

	ContactsRepository2() {
		Logger.debug("NewContactsRepository instance");
		contactLoader = new CompositeImageLoader(new ImageLoader[] { new ContactsListPhotoLoader(), new ContactsProviderPhotoLoader() });
		phoneLoader = new CompositeImageLoader(new ImageLoader[] { new AvatarPhotoLoader(), new PhoneContactPhotoLoader() });
	}

	@Override
	public Uri getContentUri() {
		return Contacts.CONTENT_URI;
	}

	@Override
	protected long getIdForKey(String key) {
		// Resolves a lookup key through CONTENT_LOOKUP_URI; -1 is returned when no row matches.
		final Uri uri = Uri.withAppendedPath(Contacts.CONTENT_LOOKUP_URI, key);
		long id = -1;

		final Cursor cursor = resolver.query(uri, new String[] { Contacts._ID }, null, null, null);

		if (cursor.moveToFirst()) {
			id = cursor.getLong(0);
		}

		cursor.close();

		return id;
	}

	@Override
	protected String getKeyById(long id) {
		final Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, id);
		// Stays null when the id has no row.
		String key = null;

		final Cursor cursor = resolver.query(uri, new String[] { Contacts.LOOKUP_KEY }, null, null, null);

		if (cursor.moveToFirst()) {
			key = cursor.getString(0);
		}

		cursor.close();

		return key;
	}

	@Override
	protected Contact loadContactById(long id, Contact contact2) {
		final Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, id);
		// When contact2 is given it is filled in place and returned; otherwise a new ContactInfo
		// is made only if the row exists, so a missing id with null contact2 returns null.
		Contact contact = contact2;

		final Cursor cursor = resolver.query(uri, new String[] { Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER }, null, null, null);

		if (cursor.moveToFirst()) {
			if (contact2 == null) {
				contact = new ContactInfo();
				((ContactInfo) contact).setId(id);
			}

			((ContactInfo) contact).setName(cursor.getString(0));

			// HAS_PHONE_NUMBER is 0 for contacts without numbers, so the extra phone query runs
			// only when it can find rows.
			if (cursor.getInt(1) != 0) {
				loadPhoneNumbers(id, contact);
			}
		}

		cursor.close();

		return contact;
	}

	@Override
	public Bitmap getContactPhoto(Contact contact, ImageLoadCallback callback) {
		// An id of -1, the not-found value of getIdForKey, gets null without touching the loader.
		return (contact != null && contact.getId() != -1) ? contactLoader.load(contact, callback) : null;
	}

	@Override
	public Bitmap getPhoneAvatar(ContactNumber number, ImageLoadCallback callback) {
		return number == null ? null : phoneLoader.load(number, callback);
	}

	@Override
	public String getKeyForSip(String sip) {
		String key = null;

		// The address is URI-encoded so characters such as @ or / stay inside one path segment of
		// the filter URI.
		final Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(sip));
		final Cursor cursor = resolver.query(uri, new String[] { PhoneLookup.LOOKUP_KEY }, null, null, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				key = cursor.getString(0);
			}

			cursor.close();
		}

		return key;
	}

	protected void loadPhoneNumbers(long id, Contact contact) {
		// Rows come ordered by phone type, and the selection matches CONTACT_ID against the
		// numeric id.
		final Cursor cursor = VippieApplication.getResolver().query(Phone.CONTENT_URI, new String[] { Phone.NUMBER, Phone.TYPE },
				Phone.CONTACT_ID + " = " + id, null, Phone.TYPE);

		while (cursor.moveToNext()) {
			ContactInfo.addNumber((ContactInfo) contact, cursor.getString(0), mapPhoneType(cursor.getInt(1)));
		}

		cursor.close();
	}

	// maps Android phone types to the app's number types
	private int mapPhoneType(int type) {
		// Example: Phone.TYPE_WORK becomes 4; any type not listed, such as TYPE_OTHER or a custom
		// type, becomes -1.
		switch (type) {
		case Phone.TYPE_HOME:
			type = 2;
			break;
		case Phone.TYPE_WORK:
			type = 4;
			break;
		case Phone.TYPE_MOBILE:
			type = 3;
			break;
		default:
			type = -1;
			break;
		}

		return type;
	}

	@Override
	protected void loadContactsInto(ContactsCache cache) {
		final Cursor cursor = resolver.query(Contacts.CONTENT_URI,
				new String[] { Contacts._ID, Contacts.DISPLAY_NAME, Contacts.LOOKUP_KEY, Contacts.STARRED },
				null, null, "UPPER(" + Contacts.DISPLAY_NAME + ") COLLATE LOCALIZED ASC");

		// The maps are sized to twice the row count so they fill without rehashing under the
		// default load factor.
		cache.byId = new HashMap<>(cursor.getCount() * 2);
		cache.byKey = new HashMap<>(cursor.getCount() * 2);
		cache.contacts = new Contact[cursor.getCount()];

		// index follows the cursor, so cache.contacts keeps the query's case-insensitive,
		// locale-aware name order.
		for (int index = 0; cursor.moveToNext(); ++index) {
			final ContactInfo contact = new ContactInfo();

			contact.setId(cursor.getLong(0));
			contact.setName(cursor.getString(1));
			// STARRED is stored as an integer; any value above 0 counts as starred.
			contact.setStarred(cursor.getInt(3) > 0 ? true : false);

			final String key = cursor.getString(2);

			cache.contacts[index] = contact;

			cache.byKey.put(key, contact);
			cache.byId.put(contact.getId(), contact);
		}

		cursor.close();

		// Sorting by CONTACT_ID groups each contact's numbers together, so the byId lookup below
		// runs once per contact instead of once per row.
		final Cursor phones = resolver.query(Phone.CONTENT_URI, new String[] { Phone.CONTACT_ID, Phone.NUMBER, Phone.TYPE }, null, null,
				Phone.CONTACT_ID + ", " + Phone.TYPE);
		Contact contact = null;

		while (phones.moveToNext()) {
			final long id = phones.getLong(0);

			if (contact == null || contact.getId() != id) {
				contact = cache.byId.get(id);
			}

			// Numbers whose contact is not in byId, and empty numbers, are skipped.
			if (contact != null) {
				int remote = phones.getInt(2);
				final String number = phones.getString(1);

				remote = mapPhoneType(remote);

				if (!StringUtils.isEmpty(number)) {
					ContactInfo.addNumber((ContactInfo) contact, number, remote);
				}
			}
		}

		phones.close();
		// IM handles are added after the phone numbers, and loadAllContacts also replaces
		// cache.aliases with a fresh map.
		loadImProtocols(cache);
		loadAllContacts(cache);
	}

	private void loadAllContacts(final ContactsCache cache) {
		Cursor all = null;
		Contact contact = null;
		// Matches IM data rows whose DATA6 custom-protocol column equals
		// ImApplicationType.IM_PROTOCOL; each match adds its DATA1 handle as a number of type 6
		// and maps that handle to the row's lookup key in cache.aliases.
		String[] args = { CommonDataKinds.Im.CONTENT_ITEM_TYPE, ImApplicationType.IM_PROTOCOL };
		String select = Data.MIMETYPE + " = ?" + " AND " + Data.DATA6 + " = ?";
		String order = Data.CONTACT_ID;
		String[] columns = { Data.CONTACT_ID, Data.DATA1, Data.LOOKUP_KEY };

		try {
			all = resolver.query(Data.CONTENT_URI, columns, select, args, order);

			// A duplicate handle keeps only the lookup key of its last row.
			cache.aliases = new HashMap<String, String>(all.getCount());

			while (all.moveToNext()) {
				final long id = all.getLong(0);

				if (contact == null || contact.getId() != id) {
					contact = cache.byId.get(id);
				}

				if (contact != null) {
					final String phone = all.getString(1);
					ContactInfo.addNumber((ContactInfo) contact, phone, 6);
					cache.aliases.put(phone, all.getString(2));
				}
			}
		} catch (Exception e) {
			// Any failure is logged, not thrown; numbers added before it stay on their contacts.
			Logger.error(e);
		} finally {
			if (all != null) {
				all.close();
			}
		}
	}

	private void loadImProtocols(final ContactsCache cache) {
		Cursor protocols = null;
		Contact contact = null;
		String[] columns = { Data.CONTACT_ID, Data.DATA1, Data.DATA5 };
		String select = Data.MIMETYPE + " = ?" + " AND " + Data.DATA5 + " = ?";
		// Selects IM rows whose DATA5 protocol column equals PROTOCOL_JABBER; their DATA1 handles
		// are added to the owning contacts.
		String[] args = { CommonDataKinds.Im.CONTENT_ITEM_TYPE, String.valueOf(CommonDataKinds.Im.PROTOCOL_JABBER) };
		String order = Data.CONTACT_ID + ", " + Data.DATA5;

		try {
			protocols = resolver.query(Data.CONTENT_URI, columns, select, args, order);

			while (protocols.moveToNext()) {
				final long id = protocols.getLong(0);

				if (contact == null || contact.getId() != id) {
					contact = cache.byId.get(id);
				}

				if (contact != null) {
					final String phone = protocols.getString(1);
					final int protocol = protocols.getInt(2);

					ContactInfo.addNumber((ContactInfo) contact, phone, mapImProtocol(protocol));
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			if (protocols != null) {
				protocols.close();
			}
		}
	}

	private int mapImProtocol(int protocol) {
		// PROTOCOL_JABBER becomes 5; every other protocol becomes -1.
		int result = -1;

		switch (protocol) {
		case CommonDataKinds.Im.PROTOCOL_JABBER:
			result = 5;
			break;
		}

		return result;
	}

	@Override
	public long getOwnerId() {
		// Queries Contacts.CONTENT_URI with no sort order and returns the _ID of the last row, or
		// -1 when there are no rows.
		final Cursor cursor = resolver.query(getContentUri(), new String[] { Data._ID }, null, null, null);

		long id = -1;

		if (cursor.moveToLast()) {
			id = cursor.getLong(0);
		}

		cursor.close();

		return id;
	}

	@Override
	public boolean deleteContact(final Contact contact) {
		boolean result = true;
		final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		final String[] args = { String.valueOf(contact.getId()) };

		// One batch operation deletes every raw contact whose CONTACT_ID matches this contact.
		ops.add(ContentProviderOperation.newDelete(RawContacts.CONTENT_URI).withSelection(RawContacts.CONTACT_ID + "=?", args).build());

		try {
			resolver.applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (RemoteException e) {
			Logger.error("Error while deleting", e);
			result = false;
		} catch (OperationApplicationException e) {
			Logger.error("Error while deleting", e);
			result = false;
		}

		return result;
	}

	@Override
	public String getInsertExtraKey(String key) {
		String result = null;

		if ("intent_insert_name".equals(key)) {
			result = Intents.Insert.NAME;
		} else if ("intent_insert_email".equals(key)) {
			result = Intents.Insert.EMAIL;
		} else if ("intent_insert_phone".equals(key)) {
			result = Intents.Insert.PHONE;
		} else if ("intent_insert_im_protocol".equals(key)) {
			result = Intents.Insert.IM_PROTOCOL;
		} else if ("intent_insert_im_handle".equals(key)) {
			result = Intents.Insert.IM_HANDLE;
		} else {
			// Any other key, including null, throws IllegalArgumentException.
			throw new IllegalArgumentException();
		}

		return result;
	}

	@Override
	protected void notifyListeners() {
		// contactLoader is cleared before the superclass notifies listeners; phoneLoader is left
		// untouched.
		contactLoader.clear();

		super.notifyListeners();
	}

	@Override
	public boolean evictPhoto(String key) {
		// Only contactLoader is asked; phone avatars are not evicted by key here.
		return contactLoader.evict(key);
	}

	@Override
	public int getContactId(Contact contact, boolean bNew) {
		ContentValues values = new ContentValues();
		// Sets STARRED to 1 when bNew is true and 0 otherwise on the contact row whose _ID
		// matches, returning the count of updated rows.
		values.put(Contacts.STARRED, bNew ? 1 : 0);

		String args[] = { "" + contact.getId() };
		return resolver.update(Contacts.CONTENT_URI, values, BaseColumns._ID + "=?", args);
	}
}
