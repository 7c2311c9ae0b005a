/*
 * Callback that, when invoked, reads the URI from the stored intent's data and passes it to the
 * activity's onCropResult.
 */
package com.selmevo.mobile.messages;

import android.content.Intent;
import android.net.Uri;

import com.selmevo.mobile.util.Callback;

class ImageAttachmentCallback implements Callback
{
  ImageAttachmentCallback(BaseMessagesActivity baseMessagesActivity, Intent intent)
  {
    this.activity = baseMessagesActivity;
    this.intent = intent;
  }

  @Override
  public void invoke() {
	System.out.println("xxx sending image attachment");
	// getData returns null when the intent carries no data URI, and that null goes on to
	// onCropResult.
	Uri uri = intent.getData();
	activity.onCropResult(uri);
  }

  final BaseMessagesActivity activity;
  final Intent intent;
}
