/*
 * A click listener whose onClick body is empty, so clicks on views it is attached to trigger no
 * action.
 */
package com.selmevo.mobile.messages;

import android.view.View;

class NoOpClickListener
        implements View.OnClickListener
{
    final GroupChatActivity activity;

    NoOpClickListener(GroupChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
    }
}
