/*
 * Handles a click on the group drawer's action button: it asks the drawer's listener to delete the
 * group when the current user owns it, and to leave the group otherwise.
 */
package com.selmevo.mobile.messages.widget;

import android.view.View;

class ActionClickListener
  implements View.OnClickListener
{
  final GroupChatDrawer drawer;

  ActionClickListener(GroupChatDrawer drawer)
  {
    this.drawer = drawer;
  }

  @Override
  public void onClick(View view)
  {
    if (this.drawer.drawerListener != null)
    {
      if (this.drawer.isOwner())
        this.drawer.drawerListener.onDeleteGroup();
      else
        this.drawer.drawerListener.onLeaveGroup();
    }
  }
}
