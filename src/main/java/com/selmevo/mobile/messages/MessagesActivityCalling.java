/*
 * Shows the chat screen with the calling layout and a calling row adapter and no warning or
 * empty-list texts. createIntent fills the address, message type and login extras that
 * MessagesActivity.onNewIntent reads. After the base onCreate, a FocusRunnable is posted 500 ms
 * later and the attach button is hidden.
 */
package com.selmevo.mobile.messages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selmevo.mobile.R;
import com.selmevo.mobile.messages.widget.CallingMessageRowAdapter;
import com.selmevo.mobile.messages.widget.MessagesListAdapter;
import com.voipswitch.messages.MessageDetails;
import com.voipswitch.util.Uri;

public class MessagesActivityCalling
    extends MessagesActivity
{

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Posted through the handler that the base setup created, to run 500 ms after creation.
        handler.postDelayed( new FocusRunnable( this ), 500 );
        attachButton.setVisibility( View.GONE );
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.messages_calling;
    }

    public static Intent createIntent( Context context, Uri remoteUri )
    {
        Intent intent = new Intent( context, com.selmevo.mobile.messages.MessagesActivityCalling.class );
        putAddressExtra( intent, remoteUri.getAddress() );
        putMessagesType( intent, MessageDetails.typeOf( remoteUri ) );
        putLoginExtra( intent, remoteUri.getLogin() );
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

}
