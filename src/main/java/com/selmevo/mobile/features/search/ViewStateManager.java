/*
 * Holds the search screen's current state and applies it by switching the activity's sections and
 * message text. showState changes the views directly; postState defers the same change through the
 * activity's handler. The state field records the last state shown, not one still waiting in the
 * handler.
 */
package com.selmevo.mobile.features.search;

import android.view.View;

import com.selmevo.mobile.R;

import com.voipswitch.util.Logger;

class ViewStateManager {

	/**
	 * Values passed to showState; the state handled as USER_NOT_FOUND + 2, that is 6, has no
	 * constant of its own.
	 */
	public static final int RESET_UI = 1;
	public static final int USER_FOUND = 2;
	public static final int INVITE_EMAIL = 3;
	public static final int USER_NOT_FOUND = 4;
	public static final int INVITE_NUMBER = 5;

	final UserAddActivity activity;
	private int state;

	ViewStateManager(UserAddActivity activity) {
		this.activity = activity;
		state = RESET_UI;
	}

	/**
	 * The named cases each set every section they use, so their result does not depend on the
	 * previous state.
	 */
	public void showState(int state) {
		this.state = state;

		switch (state) {
			// Found user: the detail panel with the free actions replaces the result list.
			case USER_FOUND:
				activity.foundSection.setVisibility(View.VISIBLE);
				activity.inviteSection.setVisibility(View.GONE);
				activity.listSection.setVisibility(View.GONE);
				activity.ratesSection.setVisibility(View.GONE);
				activity.searchMessage.setText(activity.getString(R.string.add_found_free));
				activity.foundUserInfo.setVisibility(View.VISIBLE);
				activity.freeActions.setVisibility(View.VISIBLE);
				activity.paidActions.setVisibility(View.GONE);
				activity.addSection.setVisibility(View.VISIBLE);
				break;
			// Invite by email: only the invite section shows, with no user details, rates or
			// actions.
			case INVITE_EMAIL:
				activity.foundSection.setVisibility(View.VISIBLE);
				activity.inviteSection.setVisibility(View.VISIBLE);
				activity.listSection.setVisibility(View.GONE);
				activity.ratesSection.setVisibility(View.GONE);
				activity.searchMessage.setText(String.format(activity.getString(R.string.add_not_found_invite_email), activity.getString(R.string.app_name)));
				activity.foundUserInfo.setVisibility(View.GONE);
				activity.freeActions.setVisibility(View.GONE);
				activity.paidActions.setVisibility(View.GONE);
				activity.addSection.setVisibility(View.GONE);
				break;
			// Shows the add_no_match message with the result list visible and every detail section
			// hidden.
			case USER_NOT_FOUND:
				Logger.debug("setting layout for not found vippie id");
				activity.foundSection.setVisibility(View.VISIBLE);
				activity.inviteSection.setVisibility(View.GONE);
				activity.listSection.setVisibility(View.VISIBLE);
				activity.ratesSection.setVisibility(View.GONE);
				activity.searchMessage.setText(activity.getString(R.string.add_no_match));
				activity.foundUserInfo.setVisibility(View.GONE);
				activity.freeActions.setVisibility(View.GONE);
				activity.paidActions.setVisibility(View.GONE);
				activity.addSection.setVisibility(View.GONE);
				break;
			// Invite by number: the rates and paid actions are shown, and RateLookupTask and
			// RateUpdater fill them in.
			case INVITE_NUMBER:
				activity.foundSection.setVisibility(View.VISIBLE);
				activity.inviteSection.setVisibility(View.VISIBLE);
				activity.ratesSection.setVisibility(View.VISIBLE);
				activity.foundUserInfo.setVisibility(View.GONE);
				activity.listSection.setVisibility(View.GONE);
				activity.searchMessage.setText(String.format(activity.getString(R.string.add_not_found_invite_number), activity.getString(R.string.app_name)));
				activity.freeActions.setVisibility(View.GONE);
				activity.paidActions.setVisibility(View.VISIBLE);
				activity.addSection.setVisibility(View.VISIBLE);
				break;
			// Same layout as USER_NOT_FOUND; only the add_no_match_at_all message differs.
			case USER_NOT_FOUND + 2:
				Logger.debug("setting layout for not found vippie id");
				activity.foundSection.setVisibility(View.VISIBLE);
				activity.inviteSection.setVisibility(View.GONE);
				activity.listSection.setVisibility(View.VISIBLE);
				activity.ratesSection.setVisibility(View.GONE);
				activity.searchMessage.setText(activity.getString(R.string.add_no_match_at_all));
				activity.foundUserInfo.setVisibility(View.GONE);
				activity.freeActions.setVisibility(View.GONE);
				activity.paidActions.setVisibility(View.GONE);
				activity.addSection.setVisibility(View.GONE);
				break;
			// RESET_UI and any unknown value end up here. ratesSection, foundUserInfo and
			// addSection keep whatever visibility they had until the next named state.
			default:
				activity.foundSection.setVisibility(View.GONE);
				activity.inviteSection.setVisibility(View.GONE);
				activity.listSection.setVisibility(View.VISIBLE);
				activity.searchMessage.setText("");
				activity.freeActions.setVisibility(View.GONE);
				activity.paidActions.setVisibility(View.GONE);
				break;
		}
	}

	public int getState() {
		return state;
	}

	/**
	 * Applies the starting state once; if another state has already been shown, it only logs and
	 * leaves the screen as it is.
	 */
	public void initState() {
		if (state == RESET_UI) {
			showState(state);
		}
		else {
			Logger.error("UserAddActivity UserAddStateHandler: already inited, state " + state);
		}
	}

	/**
	 * The state field changes only when the posted ViewStateRunnable runs, not at this call.
	 */
	public void postState(int state) {
		activity.handler.post(new ViewStateRunnable(this, state));
	}
}
