/*
 * Handles group chat invitation events. Closing the invite ends the dialog with closeService true,
 * and an active invite opens that group's chat.
 */
package com.selmevo.mobile.push;

final class PushGroupChatInviteActions implements com.selmevo.mobile.push.widget.PushGroupChatInviteListener {
	final PushNotificationActivity activity;

	PushGroupChatInviteActions(PushNotificationActivity notificationActivity) {
		super();
		activity = notificationActivity;
	}

	@Override
	public void onInviteClosed(long invitationId) {
		activity.finishPushActivity(true);
	}

	@Override
	public void onInviteActive(long groupId) {
		activity.openGroupChat(2, String.valueOf(groupId));
		activity.finishPushActivity(false);
	}

	@Override
	public void onInvitationResult(boolean visible) {
		// The container is shown only when the over-lock-screen setting is on and the invite
		// reports visible.
		activity.setContainerVisible(activity.isKeyguardEnabled() && visible);
	}
}
