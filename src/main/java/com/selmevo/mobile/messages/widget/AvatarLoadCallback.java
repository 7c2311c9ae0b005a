/*
 * Receives image-load results for the message adapter's avatar requests, casting the generic
 * source object to a Contact and passing it with the bitmap to onAvatarLoaded.
 */
package com.selmevo.mobile.messages.widget;

import android.graphics.Bitmap;

import com.selmevo.mobile.util.ImageLoadCallback;
import com.voipswitch.contacts.Contact;

class AvatarLoadCallback implements ImageLoadCallback
{
  private boolean cancelled;
  final MessagesListAdapter adapter;

  AvatarLoadCallback(MessagesListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onImageLoaded(Object source, Bitmap bitmap)
  {
    // Assumes the source is a Contact; any other type throws ClassCastException.
    onAvatarLoaded((Contact)source, bitmap);
  }

  public void onAvatarLoaded(Contact contact, Bitmap bitmap)
  {
    if ((this.cancelled) || (bitmap == null)) {}
  }
}
