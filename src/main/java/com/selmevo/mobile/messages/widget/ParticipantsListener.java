/*
 * Bridges participant list events to the drawer: count changes update the drawer's participants
 * text, and a selected member is forwarded to the drawer listener when one is set.
 */
package com.selmevo.mobile.messages.widget;

import com.selmevo.mobile.messages.groupchat.GroupMemberInfo;
import com.selmevo.mobile.messages.groupchat.list.GroupMenuListener;

class ParticipantsListener
  implements GroupMenuListener
{
  final GroupChatDrawer drawer;

  ParticipantsListener(GroupChatDrawer drawer)
  {
    this.drawer = drawer;
  }

  @Override
  public void onCountChanged(int count)
  {
    this.drawer.setParticipantsCount(count);
  }

  @Override
  public void onMemberSelected(GroupMemberInfo member)
  {
    if (this.drawer.drawerListener != null)
      this.drawer.drawerListener.onParticipantSelected(member);
  }
}
