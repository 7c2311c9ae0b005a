/*
 * Reuses the row binding for a single call view, keeping one private holder so its views are
 * looked up only once. It swaps the cache-based avatar for a direct contact image load into the
 * avatar view.
 */
package com.selmevo.mobile.dialer;

import android.content.Context;
import android.view.View;

import com.selmevo.mobile.R;
import com.voipswitch.sip.SipAudioManager;
import com.voipswitch.sip.SipCall;
import com.voipswitch.sip.CallsManager;
import com.voipswitch.util.Logger;

class DialerAvatarBinder extends CallRowBinder {
	/**
	 * Filled on the first bindRow, so later binds update the widgets of that first contentView.
	 */
	private CallRowHolder avatarHolder = new CallRowHolder();
	final ContentViewCallsList owner;
	
	public DialerAvatarBinder(ContentViewCallsList owner, Context context, CallsManager sipAccount, SipAudioManager sipSettings) {
		// No cache is passed because the overridden loadAvatar never touches it.
		super(context, sipAccount, sipSettings, null);
		this.owner = owner;
	}
	
	public void bindRow(SipCall call, View contentView) {
		super.bindRow(call, contentView, this.avatarHolder);
	}

	@Override
	protected void loadAvatar(String id, CallRowHolder holder) {
		try {
			holder.avatar.setBackgroundDrawable(this.owner.activity.getResources().getDrawable(R.drawable.avatar_bg_circle));
			this.owner.contactImageLoader.loadImage(id, null, holder.avatar, this.owner.activity, this.owner.handler);
		} catch (Exception e) {
			Logger.error("ContentViewCallsList error loading avatar: " + e);
		}
	}
}
