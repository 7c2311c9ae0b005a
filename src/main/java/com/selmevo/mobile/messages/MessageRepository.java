package com.selmevo.mobile.messages;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selmevo.mobile.VippieApplication;
import com.voipswitch.messages.ChatThread2;
import com.voipswitch.messages.MessageDetails;
import com.voipswitch.util.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * One message table of the app's database. A thread is the rows of one chat_id: the remote user
 * of a 1:1 chat, or the group's chat id. Subclasses name the table and the store type.
 */
public abstract class MessageRepository {
    private static SQLiteOpenHelper helper;

    protected SQLiteDatabase database;
    /** Sortable as text, so "date desc" orders the rows. */
    protected DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    protected MessageRepository() {
        database = getHelper().getWritableDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS " + getTableName() + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " chat_id TEXT, address TEXT, login TEXT, body TEXT, status INTEGER DEFAULT 0, date TEXT,"
                + " folder INTEGER DEFAULT 0, direction INTEGER DEFAULT 1, att_type INTEGER DEFAULT -1,"
                + " delivery_conf_id TEXT, content_type INTEGER DEFAULT 0, delivered INTEGER DEFAULT 0,"
                + " acknowledged INTEGER DEFAULT 0, read INTEGER DEFAULT 0, chat_message_type INTEGER DEFAULT 0)");
    }

    private static synchronized SQLiteOpenHelper getHelper() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(VippieApplication.getContext(), "messages.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper;
    }

    protected abstract String getTableName();

    /** The store type of the messages and threads read from this table. */
    protected abstract int getVersion();

    protected String getProtocolName() {
        return "sip";
    }

    /** The order fixes the cursor indexes of readMessage. */
    protected String[] getColumns() {
        return new String[]{"id", "chat_id", "address", "body", "status", "date", "direction", "att_type",
                "delivery_conf_id", "content_type", "delivered", "acknowledged", "read"};
    }

    protected String getDefaultSelection() {
        return null;
    }

    public MessageDetails insert(MessageDetails message) {
        try {
            return insertMessage(message);
        } catch (RuntimeException e) {
            Logger.error("Storing message failed: " + e);
            return message;
        }
    }

    public MessageDetails insertMessage(MessageDetails message) {
        ContentValues values = toValues(message);
        values.put("chat_id", message.getNumber());
        values.put("address", message.getAddress());
        values.put("body", message.getBody());
        values.put("att_type", message.getAttachmentType());
        values.put("delivery_conf_id", message.getConfirmationId());
        values.put("content_type", message.getContentType());
        values.put("direction", message.getDirection());
        message.setId(database.insert(getTableName(), null, values));
        return message;
    }

    private ContentValues toValues(MessageDetails message) {
        ContentValues values = new ContentValues();
        values.put("status", message.getStatus());
        values.put("date", dateFormat.format(message.getDate()));
        values.put("delivered", message.isDelivered() ? 1 : 0);
        values.put("acknowledged", message.isAcknowledged() ? 1 : 0);
        values.put("read", message.isRead() ? 1 : 0);
        return values;
    }

    public void update(MessageDetails message) {
        database.update(getTableName(), toValues(message), "id = ?", new String[]{String.valueOf(message.getId())});
    }

    /** Writes the message again over the row of its id. */
    public void replace(MessageDetails message) {
        ContentValues values = toValues(message);
        values.put("body", message.getBody());
        values.put("address", message.getAddress());
        database.update(getTableName(), values, "id = ?", new String[]{String.valueOf(message.getId())});
    }

    public void delete(long id) {
        database.delete(getTableName(), "id = ?", new String[]{String.valueOf(id)});
    }

    /** Marks the thread's messages read. */
    public void updateThread(ChatThread2 thread) {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        database.update(getTableName(), values, "chat_id = ?", new String[]{thread.getAddress()});
    }

    public void deleteByChat(ChatThread2 thread) {
        database.delete(getTableName(), "chat_id = ?", new String[]{thread.getAddress()});
    }

    public Vector findByThread(String thread) {
        return findByChatId(thread);
    }

    public Vector findByChatId(String chatId) {
        return findWhere("chat_id = ?", new String[]{chatId});
    }

    public MessageDetails findByVippieConfirmationId(String confirmationId) {
        Vector found = findWhere("delivery_conf_id = ?", new String[]{confirmationId});
        return found.isEmpty() ? null : (MessageDetails) found.get(0);
    }

    /** The matching rows, oldest first. */
    protected Vector findWhere(String selection, String[] args) {
        Vector result = new Vector();
        Cursor c = database.query(getTableName(), getColumns(), selection, args, null, null, "date, id");
        try {
            while (c.moveToNext()) {
                result.add(readMessage(c));
            }
        } finally {
            c.close();
        }
        return result;
    }

    protected MessageDetails readMessage(Cursor cursor) {
        Date date = null;
        try {
            date = dateFormat.parse(cursor.getString(5));
        } catch (ParseException e) {
            Logger.info(e);
        }
        MessageDetails m = new TextMessage(cursor.getLong(0), getVersion(), cursor.getString(1), cursor.getString(2),
                cursor.getString(3), date, cursor.getInt(9), null, cursor.getInt(7), cursor.getString(8));
        m.setStatus(cursor.getInt(4));
        m.setDirection(cursor.getInt(6));
        m.setDelivered(cursor.getInt(10) != 0);
        m.setAcknowledged(cursor.getInt(11) != 0);
        m.setRead(cursor.getInt(12) != 0);
        return m;
    }

    public Vector getThreads() {
        return loadThreads();
    }

    /** One thread per chat_id, the chat with the newest message first. */
    public Vector loadThreads() {
        String selection = getDefaultSelection();
        Cursor c = database.query(getTableName(), new String[]{"chat_id"},
                selection == null || selection.length() == 0 ? null : selection, null, "chat_id", null, "max(date) desc");
        Vector threads = new Vector(c.getCount());
        try {
            while (c.moveToNext()) {
                Vector messages = findByChatId(c.getString(0));
                if (!messages.isEmpty()) threads.add(new ChatThread2(messages, getVersion()));
            }
        } finally {
            c.close();
        }
        return threads;
    }
}
