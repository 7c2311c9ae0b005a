/*
 * Shows a group chat invitation and asynchronously loads the group it refers to.
 * setNotificationContentFromIntent stores the call link, caller name and group id, parses the id
 * as a row number and asks the invite helper to load that group chat. setInviteContent then builds
 * the invitation text from the loaded event, sets the avatar and posts the invite notification.
 * The Decline and Join buttons get listeners that hold this view. The progress bar starts hidden
 * and is toggled through setProgressVisible.
 */
package com.selmevo.mobile.push.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.messages.groupchat.ChatMessageEvent;
import com.selmevo.mobile.messages.groupchat.GroupChatInviteHelper;
import com.selmevo.mobile.sip.SipServersManager;
import com.selmevo.mobile.util.ActivityUtils;

public class PushGroupChatInviteContent extends PushNotificationContent {
    private TextView inviteText;
    private LinearLayout declineButton;
    private LinearLayout joinButton;
    private ImageView avatarView;
    private ProgressBar progressBar;
    
    String groupId;
    /**
     * Created once per instance with a callback that holds this view. Unlike the views, it is not
     * cleared on detach.
     */
    GroupChatInviteHelper inviteHelper = new GroupChatInviteHelper(new PushGroupChatInviteCallback(this));
    PushGroupChatInviteListener listener;
    
    private String callerName;
    private String inviterName;
    private String callLink;

    public PushGroupChatInviteContent(Context context) {
        super(context);
    }

    public PushGroupChatInviteContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PushGroupChatInviteContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        progressBar = (ProgressBar) findViewById(R.id.push_invite_progress);
        inviteText = (TextView) findViewById(R.id.groupchat_text_invite_user);
        avatarView = (ImageView) findViewById(R.id.invite_avatar);
        declineButton = (LinearLayout) findViewById(R.id.push_invite_decline);
        joinButton = (LinearLayout) findViewById(R.id.push_invite_join);
        
        declineButton.setOnClickListener(new PushGroupChatDeclineListener(this));
        joinButton.setOnClickListener(new PushGroupChatAcceptListener(this));
        
        setProgressVisible( false );
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        progressBar = null;
        inviteText = null;
        avatarView = null;
        declineButton = null;
        joinButton = null;
    }

    @Override
    protected int getNotificationLayout() {
        return R.layout.push_notification_invite_content;
    }
    
    /**
     * groupId must be a decimal number. Long.parseLong throws NumberFormatException on null or on
     * text such as "abc" before loadGroupChat runs, while "42" loads row 42.
     */
    @Override
    public void setNotificationContentFromIntent(Intent intent) {
    	callLink = intent.getStringExtra("cl");
    	callerName = intent.getStringExtra( "cdn" );
    	groupId = intent.getStringExtra( "gid" );

    	long rowId = Long.parseLong(groupId);

    	inviteHelper.loadGroupChat(rowId);
    }
    
    /**
     * gc_invitation_info is formatted with the caller's display name, the event's name as the
     * inviter, and the member count as text, so five members give "5". The avatar uses the raw
     * caller name, and the notification gets the plus-prefixed one.
     */
    final void setInviteContent(ChatMessageEvent chatMessageEvent) {
		String rawName = callerName;
		callerName = SipServersManager.addPlusPrefix(callerName);
		String callerDisplayName = VippieApplication.getDisplayName(callerName);
	
		inviterName = chatMessageEvent.getName(); 
		int countMembers = chatMessageEvent.getMembers().size();
		
		String infoText = String.format(getContext().getString(R.string.gc_invitation_info), callerDisplayName, inviterName, String.valueOf(countMembers));
		
		inviteText.setText( infoText );
		loadAvatar(avatarView,  rawName);
		ActivityUtils.showGroupInviteNotification(VippieApplication.getContext(), callerName, groupId, callLink, false);
	}
    
    /**
     * The null check lets this be called after detach, when progressBar has been cleared, without
     * failing.
     */
    final void setProgressVisible( boolean visible ) {
    	if( null != progressBar ) {
    		progressBar.setVisibility( visible ? View.VISIBLE : View.GONE );
    	}
    }
    
    public void setListener(PushGroupChatInviteListener listener) {
    	this.listener = listener;
    }
}
