/*
 * Shows four share buttons that all report to this activity, which tells them apart by view id and
 * hands each one to TellFriendHelper.
 */
package com.selmevo.mobile.features.tellfriend;

import android.os.Bundle;
import android.view.View;

import com.selmevo.mobile.BaseActivity2;
import com.selmevo.mobile.R;

/**
 * Tell a friend: invite by SMS or e-mail, or share on Facebook or Twitter.
 */
public class TellFriendActivity extends BaseActivity2 implements View.OnClickListener {

	private TellFriendHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tell_friend);
		helper = new TellFriendHelper(this);
		findViewById(R.id.tell_friend_sms).setOnClickListener(this);
		findViewById(R.id.tell_friend_email).setOnClickListener(this);
		findViewById(R.id.tell_friend_facebook).setOnClickListener(this);
		findViewById(R.id.tell_friend_twitter).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Empty targets leave the recipient to the SMS or mail app; a click from any other view
		// does nothing.
		if (id == R.id.tell_friend_sms) {
			helper.inviteByPhone("");
		} else if (id == R.id.tell_friend_email) {
			helper.inviteByEmail("");
		} else if (id == R.id.tell_friend_facebook) {
			helper.shareOnFacebook();
		} else if (id == R.id.tell_friend_twitter) {
			helper.shareOnTwitter();
		}
	}
}
