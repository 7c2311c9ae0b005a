/*
 * Shows the chat screen with a calling layout and a calling row adapter, with the warning and
 * empty-list texts turned off and no popup to dismiss. createIntent packs the remote uri's
 * address, message type and login into the extras that MessagesActivity.onNewIntent reads, and
 * adds an attachment extra for handleAttachmentIntent.
 */
package com.selmevo.mobile.messages;

import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.selmevo.mobile.R;
import com.selmevo.mobile.messages.widget.CallingMessageRowAdapter;
import com.selmevo.mobile.messages.widget.MessagesListAdapter;
import com.voipswitch.messages.MessageDetails;
import com.voipswitch.util.Uri;

public class MessagesActivityAttachmentsCalling
    extends MessagesActivity
{

    @Override
    protected int getLayoutResId()
    {
        return R.layout.messages_attachments_calling;
    }

    public static Intent createIntent( Context context, Uri remoteUri )
    {
        Intent intent = new Intent( context, com.selmevo.mobile.messages.MessagesActivityAttachmentsCalling.class );
        putAddressExtra( intent, remoteUri.getAddress() );
        putMessagesType( intent, MessageDetails.typeOf( remoteUri ) );
        putLoginExtra( intent, remoteUri.getLogin() );
        // Adds the attachment extra that marks this intent for attachment handling.
        putAttachmentExtra( intent );
        return intent;
    }

    @Override
    public MessagesListAdapter createAdapter()
    {
        return new CallingMessageRowAdapter( this );
    }

    @Override
    protected void showMessageText( String resId )
    {
        // No warn messages
    }

    @Override
    protected void showMessageResource( int resId )
    {
        // No warn messages
    }

    @Override
    protected PopupWindow.OnDismissListener createDismissListener()
    {
        // A dismiss listener bound to this activity.
        return new ActivityDismissListener( this );
    }

    @Override
    protected void dismissPopup()
    {
        // No popup window
    }
}
