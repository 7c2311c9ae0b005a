/*
 * Stores and reads chat messages in one SQLite table of a shared database file, turning
 * MessageDetails into rows and back. Every instance goes through the same helper, whose onCreate
 * makes two one-to-one tables with identical columns plus the group table. Writes split into
 * insert, which fills all columns, and update or replace, which overwrite only the fields that
 * change later. Reads go through findWhere and readMessage, which rely on the column order of
 * getColumns, and loadThreads groups rows by thread key and then queries each key again.
 */
package com.selmevo.mobile.messages;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.messages.ChatThread2;
import com.voipswitch.messages.MessageDetails;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * One table of messages in the app's message database. Subclasses name the table and the thread
 * type; this base keeps one-to-one messages under their thread key. Dates are stored as sortable
 * text, so "date desc" gives the newest first.
 */
public abstract class MessageRepository {
    /**
     * One helper for the whole process, shared by every subclass, so all tables live in the same
     * "messages.db" file and are created together.
     */
    private static SQLiteOpenHelper helper;

    protected final SQLiteDatabase database;
    /**
     * Zero-padded fixed-width fields make text order match time order, e.g. "09:05:00.000" sorts
     * before "10:00:00.000"; Locale.US keeps the digits ASCII whatever the device locale.
     */
    protected final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    protected MessageRepository() {
        database = open(VippieApplication.getContext());
    }

    /**
     * Synchronized so that two repositories built at once cannot create two helpers; after the
     * first call, callers only ask the existing helper for the writable database.
     */
    private static synchronized SQLiteDatabase open(Context context) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, "messages.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Columns shared by all three tables; read, delivered and acknowledged default
                    // to 0, so a row counts as unread, undelivered and unacknowledged unless a
                    // write sets them.
                    String flags = "status INTEGER, date TEXT, folder INTEGER, att_type INTEGER, delivery_conf_id TEXT,"
                            + " read INTEGER DEFAULT 0, delivered INTEGER DEFAULT 0, acknowledged INTEGER DEFAULT 0";
                    String oneToOne = " (id INTEGER PRIMARY KEY AUTOINCREMENT, thread TEXT, address TEXT, body TEXT,"
                            + " content_type INTEGER, " + flags + ")";
                    // The SIP and XMPP tables get identical one-to-one columns; group messages are
                    // keyed by chat_id and keep the sender's login instead of a thread key.
                    db.execSQL("CREATE TABLE messages" + oneToOne);
                    db.execSQL("CREATE TABLE xmpp_messages" + oneToOne);
                    db.execSQL("CREATE TABLE group_chat_messages (id INTEGER PRIMARY KEY AUTOINCREMENT, chat_id INTEGER,"
                            + " address TEXT, body TEXT, login TEXT, chat_message_type INTEGER, " + flags + ")");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    protected abstract String getTableName();

    /** The type of the threads this table gives (0 SIP, 1 XMPP, 2 group). */
    protected abstract int getVersion();

    protected String getProtocolName() {
        return "";
    }

    /**
     * readMessage reads by position, so an override must keep these at the same indexes: id 0,
     * thread 1, address 2, body 3, status 4, date 5, folder 6, att_type 7, delivery_conf_id 8,
     * content_type 9, then the three flags at 10 to 12.
     */
    protected String[] getColumns() {
        return new String[]{"id", "thread", "address", "body", "status", "date", "folder", "att_type",
                "delivery_conf_id", "content_type", "read", "delivered", "acknowledged"};
    }

    /**
     * An extra condition ANDed into every findWhere query; an empty string means none.
     */
    protected String getDefaultSelection() {
        return "";
    }

    public MessageDetails insert(MessageDetails message) {
        return insertMessage(message);
    }

    /**
     * The message's number becomes the thread key and its direction goes into folder. The row id
     * SQLite assigns is written back into the message; later update, replace and delete find the
     * row by that id.
     */
    public MessageDetails insertMessage(MessageDetails message) {
        ContentValues values = toValues(message);
        values.put("thread", message.getNumber());
        values.put("address", message.getAddress());
        values.put("body", message.getBody());
        values.put("content_type", message.getContentType());
        values.put("att_type", message.getAttachmentType());
        values.put("delivery_conf_id", message.getConfirmationId());
        values.put("folder", message.getDirection());
        message.setId(database.insert(getTableName(), null, values));
        return message;
    }

    /** The values that change after a message is stored. */
    private ContentValues toValues(MessageDetails message) {
        ContentValues values = new ContentValues();
        values.put("status", message.getStatus());
        values.put("date", dateFormat.format(message.getDate()));
        values.put("read", message.isRead() ? 1 : 0);
        values.put("delivered", message.isDelivered() ? 1 : 0);
        values.put("acknowledged", message.isAcknowledged() ? 1 : 0);
        return values;
    }

    /**
     * Overwrites only the changeable columns of the row with the message's id; body, address and
     * attachment type stay as stored.
     */
    public void update(MessageDetails message) {
        database.update(getTableName(), toValues(message), "id = ?", new String[]{String.valueOf(message.getId())});
    }

    /** Puts the message in place of the stored one with its id. */
    public void replace(MessageDetails message) {
        ContentValues values = toValues(message);
        values.put("body", message.getBody());
        values.put("att_type", message.getAttachmentType());
        database.update(getTableName(), values, "id = ?", new String[]{String.valueOf(message.getId())});
    }

    public void delete(long id) {
        database.delete(getTableName(), "id = ?", new String[]{String.valueOf(id)});
    }

    public Vector findByThread(String thread) {
        return findByChatId(thread);
    }

    /**
     * Matches the thread column, so findByThread and findByChatId give the same result.
     */
    public Vector findByChatId(String chatId) {
        return findWhere("thread = ?", new String[]{chatId});
    }

    public void deleteByChat(ChatThread2 thread) {
        database.delete(getTableName(), "thread = ?", new String[]{thread.getNumber()});
    }

    /** Marks every message of the thread read. */
    public void updateThread(ChatThread2 thread) {
        // Only unread messages are written back, so a thread that is already read costs one query
        // and no updates.
        for (Object o : findByThread(thread.getNumber())) {
            MessageDetails message = (MessageDetails) o;
            if (!message.isRead()) {
                message.setRead(true);
                update(message);
            }
        }
    }

    public MessageDetails findByVippieConfirmationId(String confirmationId) {
        Vector found = findWhere("delivery_conf_id = ?", new String[]{confirmationId});
        // When several rows share the confirmation id, the first by date and then id is returned;
        // null when none match.
        return found.isEmpty() ? null : (MessageDetails) found.get(0);
    }

    /** Matching messages, oldest first. */
    protected Vector findWhere(String selection, String[] args) {
        // With a default selection "a" and the selection "thread = ?", the query becomes "(a) AND
        // thread = ?"; the parentheses keep an OR inside the default from absorbing the selection.
        String where = getDefaultSelection().length() == 0 ? selection : "(" + getDefaultSelection() + ") AND " + selection;
        // Ordering by id after date keeps messages stored in the same millisecond in insertion
        // order.
        Cursor c = database.query(getTableName(), getColumns(), where, args, null, null, "date, id");
        Vector messages = new Vector(c.getCount());
        while (c.moveToNext()) {
            messages.add(readMessage(c));
        }
        c.close();
        return messages;
    }

    protected MessageDetails readMessage(Cursor cursor) {
        Date date;
        try {
            date = dateFormat.parse(cursor.getString(5));
        } catch (ParseException e) {
            // A date that cannot be parsed becomes the epoch instead of failing the whole read.
            date = new Date(0);
        }
        // The thread type comes from getVersion, so every message read from this table carries the
        // table's type; the cursor indexes follow getColumns.
        TextMessage message = new TextMessage(cursor.getLong(0), getVersion(), cursor.getString(1), cursor.getString(2),
                cursor.getString(3), date, cursor.getInt(9), null, cursor.getInt(7), cursor.getString(8));
        message.setStatus(cursor.getInt(4));
        message.setDirection(cursor.getInt(6));
        message.setRead(cursor.getInt(10) != 0);
        message.setDelivered(cursor.getInt(11) != 0);
        message.setAcknowledged(cursor.getInt(12) != 0);
        return message;
    }

    public Vector getThreads() {
        return loadThreads();
    }

    /** One thread per thread key, the one with the newest message first. */
    public Vector loadThreads() {
        // Rows are grouped by thread key and the groups ordered by their newest date; a text MAX
        // works here because the stored dates sort chronologically.
        Cursor c = database.query(getTableName(), new String[]{"thread"}, null, null, "thread", null, "MAX(date) DESC");
        Vector threads = new Vector(c.getCount());
        while (c.moveToNext()) {
            // Each thread is built from its own findByThread query, so N threads cost N + 1
            // queries.
            threads.add(new ChatThread2(findByThread(c.getString(0)), getVersion()));
        }
        c.close();
        return threads;
    }
}
