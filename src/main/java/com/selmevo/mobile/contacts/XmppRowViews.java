/*
 * Holds an XMPP row's name, presence, avatar and status views, stored as the row view's tag.
 */
package com.selmevo.mobile.contacts;

import android.widget.ImageView;
import android.widget.TextView;

class XmppRowViews {
    public TextView nameText;
    public TextView presenceText;

    public ImageView avatarImage;
    public ImageView statusIcon;
}
