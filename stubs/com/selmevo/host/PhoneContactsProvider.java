/*
 * Stand-in for the phone's contacts provider (authority com.android.contacts), part of the host:
 * an in-memory SQLite address book answering the ContactsContract queries, updates, inserts and
 * batch deletes the app makes. Registered by the start runner and the tests, not by the manifest.
 */
package com.selmevo.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Answers a few contacts URIs from an in-memory SQLite database, whose two views stand in for the
 * provider's contact and data tables; each insert, update and delete notifies observers of the
 * contacts URI. Unlike the platform's contacts provider, this stub gives null from getType for
 * every URI, updates only the contacts table (other URIs return 0), and deletes only through
 * raw_contacts.
 */
public class PhoneContactsProvider extends ContentProvider {
    private static final int CONTACTS = 1;
    private static final int CONTACT_ID = 2;
    private static final int CONTACT_LOOKUP = 3;
    private static final int PHONES = 4;
    private static final int PHONE_LOOKUP = 5;
    private static final int DATA = 6;
    private static final int RAW_CONTACTS = 7;

    private static final String PHONE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        String authority = ContactsContract.AUTHORITY;
        matcher.addURI(authority, "contacts", CONTACTS);
        matcher.addURI(authority, "contacts/#", CONTACT_ID);
        matcher.addURI(authority, "contacts/lookup/*", CONTACT_LOOKUP);
        matcher.addURI(authority, "data/phones", PHONES);
        matcher.addURI(authority, "phone_lookup/*", PHONE_LOOKUP);
        matcher.addURI(authority, "data", DATA);
        matcher.addURI(authority, "raw_contacts", RAW_CONTACTS);
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, lookup TEXT,"
                + " starred INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, mimetype TEXT,"
                + " data1 TEXT, data2 INTEGER, data3 TEXT, data5 TEXT, data6 TEXT)");
        db.execSQL("CREATE VIEW view_contacts AS SELECT _id, display_name, lookup, starred, EXISTS (SELECT 1 FROM data"
                + " WHERE contact_id = contacts._id AND mimetype = '" + PHONE + "') AS has_phone_number FROM contacts");
        db.execSQL("CREATE VIEW view_data AS SELECT data.*, lookup, display_name FROM data"
                + " JOIN contacts ON contacts._id = data.contact_id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String table = "view_contacts";
        java.util.List<String> values = new java.util.ArrayList<String>();
        if (args != null) {
            values.addAll(java.util.Arrays.asList(args));
        }
        switch (matcher.match(uri)) {
            case CONTACTS:
                break;
            case CONTACT_ID:
                selection = and(selection, "_id = ?", values, uri.getLastPathSegment());
                break;
            case CONTACT_LOOKUP:
                selection = and(selection, "lookup = ?", values, uri.getLastPathSegment());
                break;
            case PHONES:
                table = "view_data";
                selection = and(selection, "mimetype = ?", values, PHONE);
                break;
            case PHONE_LOOKUP:
                table = "view_data";
                selection = and(selection, "mimetype = ?", values, PHONE);
                // The platform's phone lookup matches numbers by phone-number equality, whereas
                // this stub only strips spaces and dashes and compares the text exactly, so a
                // number written with a country code does not match the same number written
                // without one.
                selection = and(selection, "replace(replace(data1, ' ', ''), '-', '') = ?", values,
                        uri.getLastPathSegment().replace(" ", "").replace("-", ""));
                break;
            case DATA:
                table = "view_data";
                break;
            default:
                return null;
        }
        // SQLite has no LOCALIZED collation; its default order stands in for the phone's locale.
        String order = sortOrder == null ? null : sortOrder.replace(" COLLATE LOCALIZED", "");
        Cursor cursor = db.query(table, projection, selection, values.toArray(new String[0]), null, null, order);
        cursor.setNotificationUri(getContext().getContentResolver(), ContactsContract.Contacts.CONTENT_URI);
        return cursor;
    }

    /** A new contact (display_name, starred; a raw contact may come empty, named by its name row) or one data row (contact_id or raw_contact_id, mimetype, data1, data2...). */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id;
        switch (matcher.match(uri)) {
            case CONTACTS:
            case RAW_CONTACTS:
                row.keySet().retainAll(java.util.Arrays.asList("display_name", "starred"));
                id = db.insert("contacts", "display_name", row);
                ContentValues key = new ContentValues();
                key.put("lookup", "lookup-" + id);
                db.update("contacts", key, "_id = ?", new String[]{String.valueOf(id)});
                break;
            case DATA:
                if (row.containsKey("raw_contact_id")) {
                    row.put("contact_id", row.getAsLong("raw_contact_id"));
                    row.remove("raw_contact_id");
                }
                if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(row.getAsString("mimetype"))) {
                    ContentValues name = new ContentValues();
                    name.put("display_name", row.getAsString("data1"));
                    db.update("contacts", name, "_id = ?", new String[]{row.getAsString("contact_id")});
                }
                id = db.insert("data", null, row);
                break;
            default:
                return null;
        }
        changed();
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        if (matcher.match(uri) != CONTACTS) {
            return 0;
        }
        int count = db.update("contacts", values, selection, args);
        changed();
        return count;
    }

    /** Deleting raw contacts by contact_id deletes the contact and its data. */
    @Override
    public int delete(Uri uri, String selection, String[] args) {
        if (matcher.match(uri) != RAW_CONTACTS) {
            return 0;
        }
        String where = selection == null ? null : selection.replace("contact_id", "_id");
        db.delete("data", selection, args);
        int count = db.delete("contacts", where, args);
        changed();
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private void changed() {
        getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
    }

    /** Adds a clause with one parameter after the caller's own selection and its arguments. */
    private static String and(String selection, String clause, java.util.List<String> values, String value) {
        values.add(value);
        return selection == null ? clause : "(" + selection + ") AND " + clause;
    }
}
