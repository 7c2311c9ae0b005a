/*
 * Forwards a click on the add-member controls to the drawer's listener as onAddMember, and does
 * nothing while no listener is set.
 */
package com.selmevo.mobile.messages.widget;

import android.view.View;

class AddMemberClickListener
  implements View.OnClickListener
{
  final GroupChatDrawer drawer;

  AddMemberClickListener(GroupChatDrawer drawer)
  {
    this.drawer = drawer;
  }

  @Override
  public void onClick(View view)
  {
    if (this.drawer.drawerListener != null)
      this.drawer.drawerListener.onAddMember();
  }
}
