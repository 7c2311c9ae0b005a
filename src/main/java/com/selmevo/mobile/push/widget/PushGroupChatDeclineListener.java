/*
 * On click, sends a decline for this group invitation and shows progress; the invite callback
 * hides it again on failure, error, activation or close.
 */
package com.selmevo.mobile.push.widget;

import android.view.View;

import com.selmevo.mobile.messages.GroupChatActivity;

class PushGroupChatDeclineListener implements View.OnClickListener {
	final PushGroupChatInviteContent content;

	PushGroupChatDeclineListener(PushGroupChatInviteContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View view) {
		// Long.parseLong throws NumberFormatException if groupId is not a decimal number, and then
		// progress is not shown.
		content.inviteHelper.declineInvite(Long.parseLong(content.groupId), GroupChatActivity.getCurrentUser());
		content.setProgressVisible(true);
	}
}
