/*
 * Plain holder of one contact row's text views, avatar and icon images, checkable layout and
 * selection checkbox. Its public fields are set and read directly, and it has no logic of its own.
 */
package com.selmevo.mobile.contacts;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmevo.mobile.widget.CheckableRelativeLayout;

class ContactRowViews {
    public TextView nameText;
    public TextView typeText;
    public TextView detailText;

    public FrameLayout avatarFrame;
    public ImageView avatarImage;
    public ImageView statusIcon;
    public CheckableRelativeLayout rowLayout;
    public CheckBox selectBox;
    public ImageView presenceIcon;
    public ImageView typeIcon;
}
