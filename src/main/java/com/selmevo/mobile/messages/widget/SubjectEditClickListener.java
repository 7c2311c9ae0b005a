/*
 * Opens the drawer's subject dialog when the owner's subject field is tapped.
 */
package com.selmevo.mobile.messages.widget;

import android.view.View;

class SubjectEditClickListener
  implements View.OnClickListener
{
  final GroupChatDrawer drawer;

  SubjectEditClickListener(GroupChatDrawer drawer)
  {
    this.drawer = drawer;
  }

  @Override
  public void onClick(View view)
  {
    this.drawer.showSubjectDialog();
  }
}
