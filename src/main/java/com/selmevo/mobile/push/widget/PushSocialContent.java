/*
 * Social notification panel that shows a contact's display name with a platform icon and offers
 * three actions. onFinishInflate looks up the views and attaches call, video call and SMS
 * handlers, which read address, contactName and listener from this view when tapped.
 * setNotificationContentFromIntent fills address and name from the Intent extras and must run
 * after inflation, since it writes to displayName. onDetachedFromWindow drops the view references
 * and the listener.
 */
package com.selmevo.mobile.push.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.push.PushPlatform;

public class PushSocialContent extends PushNotificationContent {
	private TextView displayName;
	private TextView infoText;
	private LinearLayout actionsLayout;
	private ImageButton callButton;
	private ImageButton videoCallButton;
	private ImageButton freeSmsButton;

	/**
	 * Read by the click handlers at tap time and cleared to null on detach.
	 */
	PushSocialListener listener;
	/**
	 * Taken from the "cl" extra; package-visible so the click handlers can read it.
	 */
	String address;
	String contactName;

	private Context context;

	public PushSocialContent(Context context) {
		super(context);
		this.context = context;
	}

	public PushSocialContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PushSocialContent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// Once the panel leaves the window, the view references and listener are released.
		displayName = null;
		infoText = null;
		actionsLayout = null;
		callButton = null;
		videoCallButton = null;
		freeSmsButton = null;

		listener = null;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		displayName = (TextView) findViewById(R.id.push_call_info_display_name);

		infoText = (TextView) findViewById(R.id.push_social_info_text);
		if (infoText != null) {
			// Fills the social text's placeholder with the app name.
			String social = String.format(context.getString(R.string.push_notification_social_text), context.getString(R.string.app_name));
			infoText.setText(social);
		}

		actionsLayout = (LinearLayout)findViewById(R.id.push_social_info_actions);

		callButton = (ImageButton) findViewById(R.id.push_social_vippie_call);
		if (callButton != null) {
			callButton.setOnClickListener(new PushSocialCallListener(this));
		}

		videoCallButton = (ImageButton) findViewById(R.id.push_social_vippie_video_call);
		if (videoCallButton != null) {
			videoCallButton.setOnClickListener(new PushSocialVideoCallListener(this));
		}
		
		freeSmsButton = (ImageButton) findViewById(R.id.push_social_vippie_freesms);
		if (freeSmsButton != null) {
			freeSmsButton.setOnClickListener(new PushSocialFreeSmsListener(this));
		}
	}

	public void setListener(PushSocialListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void setNotificationContentFromIntent(Intent intent) {
		// Missing extras give null, which reaches the listener unchanged on the next tap.
		address = intent.getStringExtra("cl");
		contactName = intent.getStringExtra("cdn");
		
		String visibleName = VippieApplication.getDisplayName(contactName);
		displayName.setText(visibleName);
		
		String osCode = intent.getStringExtra("os");
		// Puts the platform icon to the right of the name; an unmapped platform gives 0, which
		// sets no drawable.
		displayName.setCompoundDrawablesWithIntrinsicBounds(0, 0, platformIcon(PushPlatform.platformOf(osCode)), 0);
		
		VippieApplication.getSettings().getLogin();
	}

	/**
	 * Maps a platform code from PushPlatform.platformOf to a drawable; any code outside 0 to 4
	 * returns 0.
	 */
	private int platformIcon(int platform) {
		int resource = 0;

		switch (platform) {
		case 0:
			resource = R.drawable.platform_android;
			break;
		case 1:
			resource = R.drawable.platform_iphone;
			break;
		case 2:
			resource = R.drawable.platform_bb;
			break;
		case 3:
			resource = R.drawable.platform_symbian;
			break;
		case 4:
			resource = R.drawable.platform_pc;
			break;
		}

		return resource;
	}
	
	@Override
	protected int getNotificationLayout() {
		return R.layout.push_notification_social_content;
	}
}
