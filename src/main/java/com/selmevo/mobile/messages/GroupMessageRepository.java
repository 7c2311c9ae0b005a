/*
 * Stores group chat messages in the group_chat_messages table. insertMessage writes a row from a
 * GroupChatMessage, readMessage rebuilds a message from a cursor row, and loadThreads groups rows
 * into one ChatThread per chat id. The database handle, dateFormat and findWhere come from
 * MessageRepository; this class supplies the table name, columns, version and row mapping.
 */
package com.selmevo.mobile.messages;

import android.content.ContentValues;
import android.database.Cursor;

import com.selmevo.mobile.sip.MessageType;
import com.voipswitch.messages.ChatThread;
import com.voipswitch.messages.ChatThread2;
import com.voipswitch.messages.GroupChatMessage;
import com.voipswitch.messages.MessageDetails;
import com.voipswitch.util.Logger;

import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

public class GroupMessageRepository extends MessageRepository
{
    @Override
    protected String[] getColumns()
    {
        // readMessage reads columns by index in this order (0 id through 10 chat_message_type), so
        // the two must change together.
        return new String[]{
                "id",
                "chat_id",
                "address",
                "body",
                "status",
                "date",
                "folder",
                "att_type",
                "delivery_conf_id",
                "login",
                "chat_message_type"};
    }

    @Override
    protected String getTableName()
    {
        return "group_chat_messages";
    }

    @Override
    protected int getVersion()
    {
        return 2;
    }

    @Override
    protected String getDefaultSelection()
    {
        return "";
    }

    @Override
    public MessageDetails insertMessage(MessageDetails msgDetails)
    {
        // Only GroupChatMessage instances are accepted; any other MessageDetails throws
        // ClassCastException. The folder column is not set on insert.
        GroupChatMessage groupMessage = (GroupChatMessage) msgDetails;

        ContentValues values = new ContentValues();
        values.put("chat_id", groupMessage.getChatId());
        // The message type is stored as its enum ordinal and read back through
        // MessageType.values(). Reordering that enum would change the meaning of stored rows.
        values.put("chat_message_type", groupMessage.getMessageType().ordinal());
        values.put("address", msgDetails.getAddress());
        values.put("login", msgDetails.getLogin());
        values.put("body", msgDetails.getBody());
        values.put("status", msgDetails.getStatus());
        values.put("date", dateFormat.format(msgDetails.getDate()));
        values.put("att_type", msgDetails.getAttachmentType());
        values.put("delivery_conf_id", msgDetails.getDeliveryConfId());

        // The row id returned by insert is written back onto the message. SQLiteDatabase.insert
        // returns -1 when the insert fails.
        long id = database.insert(getTableName(), null, values);
        msgDetails.setId(id);
        return msgDetails;
    }

    @Override
    public void deleteByChat(ChatThread2 chatThread)
    {
        long chatId = ((ChatThread) chatThread).getChatId();
        String chatIdS = String.valueOf(chatId);
        if (chatIdS != null)
        {
            String selection = String.format("%s = ?", "chat_id");
            String[] selectionArgs = new String[]{chatIdS};
            database.delete(getTableName(), selection, selectionArgs);
        }
    }

    @Override
    public Vector findByChatId(String chatId)
    {
        return findWhere(String.format("%s = ?", "chat_id"), new String[]{chatId});
    }

    @Override
    protected MessageDetails readMessage(Cursor cursor)
    {
        Date msgDate = null;
        try
        {
            // If the stored date cannot be parsed, the error is logged and the message is built
            // with a null date.
            msgDate = dateFormat.parse(cursor.getString(5));
        }
        catch (ParseException e)
        {
            Logger.info(e);
        }

        return new GroupChatMessage(
                cursor.getLong(0),
                cursor.getLong(1),
                MessageType.values()[cursor.getInt(10)],
                cursor.getString(2),
                cursor.getString(9),
                cursor.getString(3),
                msgDate,
                cursor.getInt(4),
                cursor.getInt(7),
                cursor.getString(8));
    }

    @Override
    public Vector loadThreads()
    {
        final long startTime = System.currentTimeMillis();
        // A distinct query grouped by chat_id and ordered by date descending yields one row per
        // chat. Each chat's messages are then loaded in full by a separate findByChatId query.
        final Cursor c = database.query(true, getTableName(), getColumns(), null, null, "chat_id", null, "date desc", null);
        final int resultCount = c.getCount();
        Vector threads = new Vector(resultCount);

        while (c.moveToNext())
        {
            String chatId = c.getString(1);

            if (chatId != null)
                threads.add(new ChatThread(findByChatId(chatId), getVersion()));
        }

        c.close();
        Logger.info("DbMessageRepository: fetching threads took: " + (System.currentTimeMillis() - startTime) + "ms");
        return threads;
    }
}
