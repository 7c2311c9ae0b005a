/*
 * Receives user actions from the group chat drawer: leaving or deleting the group, adding a
 * member, choosing a participant and changing the subject.
 */
package com.selmevo.mobile.messages.widget;

import com.selmevo.mobile.messages.groupchat.GroupMemberInfo;

public abstract interface GroupChatDrawerListener
{
  public abstract void onLeaveGroup();

  public abstract void onParticipantSelected(GroupMemberInfo member);

  public abstract void onSubjectChanged(String subject);

  public abstract void onDeleteGroup();

  public abstract void onAddMember();
}
