package com.selmevo.mobile.features.search;

import android.app.Activity;
import android.view.View;

import com.selmevo.mobile.features.tellfriend.TellFriendHelper;
import com.voipswitch.util.Logger;

class InviteClickListener implements View.OnClickListener {

	final UserAddActivity activity;

	InviteClickListener(UserAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Logger.debug("Invite Section pressed");
		// The activity's context must be an Activity, or this cast throws.
		TellFriendHelper helper = new TellFriendHelper((Activity)activity.context);
		// State 3 (an e-mail searched) invites by email and state 5 (a number searched) by phone,
		// each using the trimmed search text; any other state does nothing.
		switch (this.activity.viewState.getState()) {
			case 3:
				helper.inviteByEmail(this.activity.searchField.getText().toString().trim());
				break;
			case 5:
				helper.inviteByPhone(this.activity.searchField.getText().toString().trim());
				break;
			default:
				//do nothing here 
				break;
		}
	}
}
