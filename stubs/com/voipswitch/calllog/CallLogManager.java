/*
 * Stand-in for the maker SDK's call log (com.voipswitch.calllog.CallLogManager): the calls kept in
 * an SQLite table of this process, read back per remote login, newest first.
 */
package com.voipswitch.calllog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.voipswitch.util.Uri;

import java.util.Date;
import java.util.concurrent.CopyOnWriteArraySet;

public class CallLogManager {
    public static final int TYPE_OUTGOING = 0;
    public static final int TYPE_INCOMING = 1;
    public static final int TYPE_MISSED = 2;

    private final SQLiteOpenHelper helper;
    private final CopyOnWriteArraySet<CallLogListener> listeners = new CopyOnWriteArraySet<CallLogListener>();

    public CallLogManager(Context context) {
        helper = new SQLiteOpenHelper(context, "calllog.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE calls (id INTEGER PRIMARY KEY AUTOINCREMENT, login TEXT,"
                        + " address TEXT, type INTEGER, video INTEGER, date INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void addEntry(Uri remote, int type, int video, Date date) {
        ContentValues values = new ContentValues();
        values.put("login", remote.getUser());
        values.put("address", remote.getAddress());
        values.put("type", type);
        values.put("video", video);
        values.put("date", date.getTime());
        helper.getWritableDatabase().insert("calls", null, values);
        for (CallLogListener listener : listeners) {
            listener.onCallLogChanged();
        }
    }

    /** Incoming and missed calls of this login, newest first; null when there are none. */
    public CallLogEntry[] getIncomingCalls(String login) {
        return query("login = ? AND type IN (?, ?)", login, TYPE_INCOMING, TYPE_MISSED);
    }

    /** Outgoing calls of this login, newest first; null when there are none. */
    public CallLogEntry[] getOutgoingCalls(String login) {
        return query("login = ? AND type = ?", login, TYPE_OUTGOING);
    }

    private CallLogEntry[] query(String selection, String login, int... types) {
        String[] args = new String[types.length + 1];
        args[0] = login;
        for (int i = 0; i < types.length; i++) {
            args[i + 1] = String.valueOf(types[i]);
        }
        Cursor c = helper.getReadableDatabase().query("calls", new String[]{"id", "login", "type", "date"},
                selection, args, null, null, "date DESC, id DESC");
        CallLogEntry[] entries = new CallLogEntry[c.getCount()];
        for (int i = 0; c.moveToNext(); i++) {
            entries[i] = new CallLogEntry(c.getLong(0), c.getString(1), c.getInt(2), new Date(c.getLong(3)));
        }
        c.close();
        return entries.length == 0 ? null : entries;
    }

    public void addListener(CallLogListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CallLogListener listener) {
        listeners.remove(listener);
    }
}
