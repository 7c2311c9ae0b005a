/*
 * Caches a thread row's child views after inflation, so rebinding a recycled row skips the view
 * lookups.
 */
package com.selmevo.mobile.messages.widget;

import android.widget.ImageView;
import android.widget.TextView;

class ThreadViewHolder {
    public TextView thumbnailView;
    public TextView addressView;
    public TextView dateView;
    public ImageView avatarImage;
    public ImageView statusIcon;
    public ImageView externalIcon;
}
