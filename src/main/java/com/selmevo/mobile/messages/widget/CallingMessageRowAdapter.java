/*
 * Reuses the message row adapter's inflating and binding, but supplies the calling-variant
 * incoming and outgoing row layouts as the two row types.
 */
package com.selmevo.mobile.messages.widget;

import android.content.Context;

import com.selmevo.mobile.R;

public class CallingMessageRowAdapter extends MessageRowAdapter {

    public CallingMessageRowAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getIncomingViewType() {
        return R.layout.messages_incoming_list_row_calling;
    }

    @Override
    protected int getOutgoingViewType() {
        return R.layout.messages_outgoing_list_row_calling;
    }
}
