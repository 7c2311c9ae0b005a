/*
 * Stores messages through MessageSender or the store and binds each one into an inflated outgoing
 * row the way a list adapter would. It then reads the row's text view, including the spans added
 * for smileys and links. Each TextMessageItem is reset and then bound against a row whose tag
 * already holds its MessageViewHolder.
 */
package com.selmevo.mobile.messages.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.messages.MessageSender;
import com.voipswitch.messages.MessageDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Vector;

/** The rows of an opened conversation: its stored messages, with smileys and links drawn. */
@RunWith(RobolectricTestRunner.class)
public class MessageRowTest {

    @Test
    public void storedMessagesShowAsRowsWithSmileysAndLinks() {
        MessageSender.storeTextMessage("dan", "hi :) see www.example.com or a~b", "bob@example", false,
                MessageDetails.newConfirmationId());
        MessageSender.storeTextMessage("dan", "mail ann@example.org", "bob@example", false,
                MessageDetails.newConfirmationId());
        Vector thread = VippieApplication.getMessageStore().findMessages(0, "dan");
        assertEquals(2, thread.size());

        // The smiley :) becomes one ImageSpan over the object replacement character U+FFFC, while
        // a~b stays plain text.
        Spanned first = (Spanned) bind((MessageDetails) thread.get(0)).text.getText();
        assertEquals("hi \uFFFC see www.example.com or a~b", first.toString());
        assertEquals(1, first.getSpans(0, first.length(), ImageSpan.class).length);
        URLSpan[] links = first.getSpans(0, first.length(), URLSpan.class);
        assertEquals("http://www.example.com", links[0].getURL());

        Spanned second = (Spanned) bind((MessageDetails) thread.get(1)).text.getText();
        assertEquals("mailto:ann@example.org", second.getSpans(0, second.length(), URLSpan.class)[0].getURL());
    }

    @Test
    public void aCommandTheAppDoesNotKnowShowsAsUnsupported() {
        // A body made only of ~[PING] is a command the row cannot show, so the row shows the
        // unsupported-operation string in its place.
        MessageDetails command = VippieApplication.getMessageStore().storeMessage(
                com.selmevo.mobile.messages.TextMessage.createMessage("bob", "bob@example", "~[PING]",
                        new java.util.Date(), -1, "c1"), false);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.messages_unsupported_operation),
                bind(command).text.getText().toString());
    }

    private static MessageViewHolder bind(MessageDetails message) {
        Context context = RuntimeEnvironment.getApplication();
        // Both tests use the outgoing row layout; the holder is put on the row's tag before
        // resetView and bindView, and it is the same holder whose text view the tests then read.
        View row = LayoutInflater.from(context).inflate(R.layout.messages_outgoing_list_row, null);
        MessageViewHolder holder = MessageViewHolder.fromView(row);
        row.setTag(holder);
        TextMessageItem item = new TextMessageItem(message, context);
        item.resetView(row);
        item.bindView(row);
        assertNotNull(holder.text);
        return holder;
    }
}
