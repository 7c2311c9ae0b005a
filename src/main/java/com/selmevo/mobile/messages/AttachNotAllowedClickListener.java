/*
 * Click handler that shows a short toast with the attachment-not-allowed message, using the
 * activity's context, instead of starting any attachment step.
 */
package com.selmevo.mobile.messages;

import android.view.View;
import android.widget.Toast;

import com.selmevo.mobile.R;

class AttachNotAllowedClickListener
  implements View.OnClickListener
{
  AttachNotAllowedClickListener(BaseMessagesActivity baseMessagesActivity)
  {
    activity = baseMessagesActivity;
  }

  @Override
  public void onClick(View view)
  {
    Toast.makeText(activity.context, R.string.message_att_not_allowed, Toast.LENGTH_SHORT).show();
  }

  final BaseMessagesActivity activity;
}
