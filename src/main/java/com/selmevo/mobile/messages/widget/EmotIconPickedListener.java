/*
 * Callback that receives the emoticon a user picks from the picker.
 */
package com.selmevo.mobile.messages.widget;

import com.selmevo.mobile.messages.Emoticon;

public abstract interface EmotIconPickedListener
{
  public abstract void onEmotIconPicked(Emoticon emoticon);
}
