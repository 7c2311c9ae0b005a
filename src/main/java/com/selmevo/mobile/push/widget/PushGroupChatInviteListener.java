/*
 * Outcomes of a group invitation reported by the invite callback: result, activation and close.
 */
package com.selmevo.mobile.push.widget;

public interface PushGroupChatInviteListener {
	void onInvitationResult(boolean success);
	void onInviteActive(long gId);
	void onInviteClosed(long gId);
}
