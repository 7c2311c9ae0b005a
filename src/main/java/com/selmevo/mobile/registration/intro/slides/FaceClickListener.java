/*
 * Shares on Facebook through the fragment's TellFriendHelper, which stays null if
 * onActivityCreated found no activity.
 */
package com.selmevo.mobile.registration.intro.slides;

import android.view.View;

class FaceClickListener implements View.OnClickListener {
	final FreeCallFragment fragment;

	FaceClickListener(FreeCallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		fragment.tellFriend.shareOnFacebook();
	}
}
