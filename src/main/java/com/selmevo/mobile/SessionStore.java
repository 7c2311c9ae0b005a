/*
 * Opens, on first use, one writable SQLite database shared by every caller. Its single contacts
 * table links an address-book lookup key to a SIP login and number.
 */
package com.selmevo.mobile;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own database: the app address kept for each address-book contact (by lookup key).
 */
public class SessionStore {
    private static SQLiteOpenHelper helper;

    /**
     * Synchronized, so concurrent first calls build a single helper.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            // Version 1 with an empty onUpgrade, so the table stays as onCreate made it.
            helper = new SQLiteOpenHelper(VippieApplication.getContext(), "session.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE contacts (key TEXT, sip_login TEXT, sip_number TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }
}
