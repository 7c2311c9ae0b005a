/*
 * Popup dismiss listener whose onDismiss does nothing; it only holds the activity passed in.
 */
package com.selmevo.mobile.messages;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener
{
  PopupDismissListener(BaseMessagesActivity baseMessagesActivity)
  {
	  activity = baseMessagesActivity;
  }

  @Override
  public void onDismiss()
  {
  }

  final BaseMessagesActivity activity;
}
