/*
 * Voicemail notification panel with an avatar, a contact name and listen, call and SMS buttons.
 * onFinishInflate finds the views and attaches click handlers that read address, contactName and
 * listener from this view when tapped. setNotificationContentFromIntent, which needs inflation
 * done first, takes the "cl" and "cdn" extras, shows the display name and loads the avatar through
 * the base class. Detaching from the window drops the view references and the listener.
 */
package com.selmevo.mobile.push.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;

public class PushVoiceMailContent extends PushNotificationContent {
	private ImageView avatar;
	private TextView displayName;
	private TextView subtitle;
	private ImageButton listenButton;
	private ImageButton freeCallButton;
	private ImageButton freeSmsButton;

	/**
	 * Set through setListener; the handlers dereference it on every tap, so it must be set before
	 * the user can click.
	 */
	PushVoiceMailListener listener;
	String address;
	String contactName;

	private Context context;

	public PushVoiceMailContent(Context context) {
		super(context);
		this.context = context;
	}

	public PushVoiceMailContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PushVoiceMailContent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// Once the panel leaves the window, the view references and listener are released.
		avatar = null;
		displayName = null;
		displayName = null;
		subtitle = null;
		listenButton = null;
		freeCallButton = null;
		freeSmsButton = null;

		listener = null;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		avatar = (ImageView) findViewById(R.id.call_avatar);
		displayName = (TextView) findViewById(R.id.push_voicemail_display_name);
		
		listenButton = (ImageButton) findViewById(R.id.push_voicemail_listen_btn);
		if (listenButton != null) {
			listenButton.setOnClickListener(new PushVoiceMailListenListener(this));
		}

        freeCallButton = (ImageButton) findViewById(R.id.push_voicemail_freecall);
        if (freeCallButton != null) {
            freeCallButton.setOnClickListener(new PushVoiceMailFreeCallListener(this));
        }

        freeSmsButton = (ImageButton) findViewById(R.id.push_voicemail_freesms);
        if (freeSmsButton != null) {
            freeSmsButton.setOnClickListener(new PushVoiceMailFreeSmsListener(this));
        }
	}

	public void setListener(PushVoiceMailListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void setNotificationContentFromIntent(Intent intent) {
		address = intent.getStringExtra("cl");
		contactName = intent.getStringExtra("cdn");

        String visibleName = VippieApplication.getDisplayName(contactName);
        // The visible name comes from VippieApplication.getDisplayName applied to the "cdn" extra.
        displayName.setText(visibleName);

		VippieApplication.getSettings().getLogin();

		// The avatar lookup uses the "cdn" contact name as its address, not the "cl" address.
		loadAvatar(avatar, contactName);
	}
	
	@Override
	protected int getNotificationLayout() {
		return R.layout.push_notification_voicemail_content;
	}
}
