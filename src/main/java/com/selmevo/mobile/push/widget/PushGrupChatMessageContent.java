/*
 * Turns a group chat message push into the shared message view, reusing the base layout and
 * message rendering. It also reads the group id and posts a group-message notification. It
 * replaces the body-tap and send listeners with group-chat ones.
 */
package com.selmevo.mobile.push.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.sip.SipServersManager;
import com.selmevo.mobile.util.ActivityUtils;

public class PushGrupChatMessageContent extends PushMessageContent {
	
	String groupId;
	
	public PushGrupChatMessageContent(Context context) {
		super(context);
	}
	
	public PushGrupChatMessageContent(Context context, AttributeSet attrs) {
		super(context, attrs);
    }

	public PushGrupChatMessageContent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
    }
	
	@Override
	public void setNotificationContentFromIntent(Intent intent) {
    	// Marks this content as a group-chat message; the base class leaves messageKind at 0.
    	this.messageKind = 2;
    	
    	callLink = intent.getStringExtra( "cl" );
    	message = intent.getStringExtra( "message" ); 
    	callerDisplayName = intent.getStringExtra( "cdn" );
    	groupId = intent.getStringExtra( "gid" ); 
    	String key = intent.getStringExtra( "key" );
    	
		String simpleDisplayName = callerDisplayName;
		callerDisplayName = SipServersManager.addPlusPrefix(callerDisplayName);
		String displayName = VippieApplication.getDisplayName(callerDisplayName);

		fromView.setText( displayName );

		showTime();
		
		setMessageView(intent);
		
		if (intent.getBooleanExtra( "play_notification", true )) {
			VippieApplication.getSipManager().getSoundPlayer().playNotificationSound();	
		}
		
		loadAvatar(avatarView, simpleDisplayName);
		ActivityUtils.showGroupMessageNotification(VippieApplication.getContext(), callLink, callerDisplayName, message, groupId, key, false);
    }
	
	/**
	 * The base onFinishInflate calls both getters while binding views, so these overrides decide
	 * which listeners the body and the send button get.
	 */
	@Override
	protected View.OnClickListener getMessageClickBtnListener() {
		return new PushGroupChatOpenListener( this );
	}
	
	@Override
	protected View.OnClickListener getMessageSendBtnListener() {
		return new PushGroupChatSendListener(this);
	}

}
