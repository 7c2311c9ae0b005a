/*
 * Lets any thread ask the adapter to refresh. A message with what 0 runs notifyDataSetChanged on
 * this handler's looper thread, and other codes are ignored.
 */
package com.selmevo.mobile.messages.widget;

import android.os.Handler;
import android.os.Message;

class AdapterHandler extends Handler
{
  final MessagesListAdapter adapter;

  AdapterHandler(MessagesListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case 0:
      this.adapter.notifyDataSetChanged();
      break;
    default:
      break;
    }
  }
}
