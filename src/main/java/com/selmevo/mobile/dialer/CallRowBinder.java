/*
 * Fills one call-list row from a SipCall in a fixed order: status text, formatted number, avatar,
 * then per-state buttons. Each bind step looks its view up only while the holder field is still
 * null, so a recycled row reuses earlier lookups. The avatar comes from a shared bitmap cache, and
 * the buttons are handed to a dispatcher kept in the holder.
 */
package com.selmevo.mobile.dialer;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.contacts.BitmapCache;
import com.selmevo.mobile.features.profile.MyProfileActivity;
import com.voipswitch.sip.SipAudioManager;
import com.voipswitch.sip.SipCall;
import com.voipswitch.sip.CallsManager;
import com.voipswitch.util.Logger;

class CallRowBinder {
	private Context context;
	private CallsManager sipAccount;
	private SipAudioManager sipSettings;
	private BitmapCache avatarCache;
	
	public CallRowBinder(Context context, CallsManager sipAccount, SipAudioManager sipSettings, BitmapCache avatarCache) {
		this.context = context;
		this.avatarCache = avatarCache;
		this.sipAccount = sipAccount;
		this.sipSettings = sipSettings;
	}
	
	public void bindRow(SipCall call, View contentView, CallRowHolder holder) {
		this.bindStatus(call, contentView, holder);
		this.bindUri(call, contentView, holder);
		this.bindAvatar(call, contentView, holder);
		this.bindCallHandlers(call, contentView, holder);
	}

	public void bindStatus(SipCall call, View contentView, CallRowHolder holder) {
		if (holder.status == null) {
			holder.status = (TextView)contentView.findViewById(R.id.call_status);
		}
		
		// States 1 to 4 map straight to a label. Any other state only logs, leaving whatever text
		// the recycled row showed before.
		switch (call.getState()) {
		case 1: // incoming
			holder.status.setText(R.string.call_state_incoming);
			break;
			
		case 2: // dialing
			holder.status.setText(R.string.call_state_dialing);
			break;

		case 3: // ringing
			holder.status.setText(R.string.call_state_ringing);
			break;

		case 4: // active
			holder.status.setText(R.string.call_state_active);
			break;

		// State 5 covers both endings: a positive failure code, say 486, picks the failed label,
		// while 0 picks the disconnected label.
		case 5: // failed or disconnected
			if (call.getFailureCode() > 0) {
				holder.status.setText(R.string.call_state_failed);
			}
			else {
				holder.status.setText(R.string.call_state_disconnected);
			}
			break;

		default:
			Logger.error("ContentViewCallsList updateCallStatus: unsupported status: " + call);
		}
	}

	public void bindUri(SipCall call, View contentView, CallRowHolder holder) {
		if (holder.uri == null) {
			holder.uri = (TextView)contentView.findViewById(R.id.call_uri);
		}

		holder.uri.setText(VippieApplication.formatNumber(call.getUri().getUser()));
	}
	
	public void bindAvatar(SipCall call, View contentView, CallRowHolder holder) {
		if (holder.avatar == null) {
			holder.avatar = (ImageView)contentView.findViewById(R.id.call_avatar);
		}
		
		this.loadAvatar(call.getUri().getUser(), holder);
	}
	
	/**
	 * The placeholder is set first so a recycled row never keeps the previous caller's picture. On
	 * a cache hit the bitmap is cropped to a circle over a transparent background; on a miss the
	 * circular background drawable frames the placeholder.
	 */
	protected void loadAvatar(String id, CallRowHolder holder) {
		holder.avatar.setImageResource(R.drawable.calling_unknown_image);
		final Bitmap bitmap = this.avatarCache.getBitmap(id);
		if (bitmap != null) {
			final Bitmap avatar = MyProfileActivity.toCircleBitmap(bitmap, true);
			holder.avatar.setImageBitmap(avatar);
			holder.avatar.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));
		}
		else {
			holder.avatar.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.avatar_bg_circle));
		}
	}

	public void bindCallHandlers(SipCall call, View contentView, CallRowHolder holder) {
		// The dispatcher is tied to this contentView when it is made, and it stays with that view
		// because the holder lives in the view's tag.
		if (holder.dispatcher == null) {
			holder.dispatcher = new CallRowDispatcher(contentView, this.sipAccount, this.sipSettings);
		}
		
		holder.dispatcher.showCall(call);
	}
}
