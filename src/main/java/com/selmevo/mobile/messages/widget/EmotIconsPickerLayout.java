/*
 * RelativeLayout subclass that names the emoticon picker's content layout resource and stores the
 * listener to notify when an emoticon is picked.
 */
package com.selmevo.mobile.messages.widget;

import android.widget.RelativeLayout;

import com.selmevo.mobile.R;

public class EmotIconsPickerLayout extends RelativeLayout
{
  private EmotIconPickedListener emotIconPickedListener;

  protected int getContentLayoutId()
  {
    return R.layout.messages_emot_icons_picker;
  }

  public void setEmotIconPickedListener(EmotIconPickedListener listener)
  {
    this.emotIconPickedListener = listener;
  }

  protected EmotIconsPickerLayout()
  {
    super(null);
  }
}
