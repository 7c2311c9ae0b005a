/*
 * Handles OK in the subject dialog. The entered subject updates the drawer and reaches the
 * listener only when a listener is set, and the dialog is dismissed either way.
 */
package com.selmevo.mobile.messages.widget;

import android.view.View;

class SubjectDialogClickListener
  implements View.OnClickListener
{
  final GroupChatDrawer drawer;

  SubjectDialogClickListener(GroupChatDrawer drawer)
  {
    this.drawer = drawer;
  }

  @Override
  public void onClick(View view)
  {
    String subject = this.drawer.subjectDialog.getSubject();
    if (this.drawer.drawerListener != null)
    {
      this.drawer.setSubject(subject);
      this.drawer.drawerListener.onSubjectChanged(subject);
    }
    this.drawer.subjectDialog.dismiss();
  }
}
