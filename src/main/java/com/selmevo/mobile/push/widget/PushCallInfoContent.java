/*
 * Fills a call push notification from intent extras and wires its callback buttons.
 * setNotificationContentFromIntent reads the call link, caller id and caller name, shows the
 * resolved display name and the avatar, then splits on the push key. An incoming call hides the
 * actions and starts ringing. Any other key plays the notification sound, shows the actions and
 * posts a missed-call notification. The three buttons get listeners that hold this view, so they
 * can reach its caller fields.
 */
package com.selmevo.mobile.push.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.push.PushCallStatus;
import com.selmevo.mobile.sip.SipServersManager;
import com.selmevo.mobile.util.ActivityUtils;
import com.voipswitch.sip.SipCall;

public class PushCallInfoContent extends PushNotificationContent {
    private ImageView avatarView;
    private TextView displayNameView;
    private ImageView callImageView;
    private TextView extraTextView;

    PushSocialListener listener;
    private Context context;
    private LinearLayout actionsLayout;
    private ImageButton voiceCallButton;
    private ImageButton videoCallButton;
    private ImageButton freeSmsButton;
    
    /**
     * Replaced by its plus-prefixed form in setNotificationContentFromIntent, so anything that
     * reads it later sees the prefixed value, not the raw extra.
     */
    String callerDisplayName;
    private String callerId;

    String callLink;

    public PushCallInfoContent(Context context) {
        super(context);
        this.context = context;
    }

    public PushCallInfoContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PushCallInfoContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // After detach every view field and the listener are null, so
        // setNotificationContentFromIntent only works between onFinishInflate and detach;
        // otherwise it fails on displayNameView.
        avatarView = null;
        displayNameView = null;
        callImageView = null;
        extraTextView = null;
        actionsLayout = null;
        voiceCallButton = null;
        videoCallButton = null;
        freeSmsButton = null;

        listener = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        avatarView = (ImageView) findViewById(R.id.call_avatar);
        displayNameView = (TextView) findViewById(R.id.push_call_info_display_name);
        callImageView = (ImageView) findViewById(R.id.push_call_info_call_image);
        actionsLayout = (LinearLayout) findViewById(R.id.push_missied_call_info_actions);
        
        voiceCallButton = (ImageButton) findViewById(R.id.push_missied_call_vippie_call);

        // The layout may leave out any of the three action buttons, and each button gets a
        // listener only when it is found.
        if( null != voiceCallButton ) {
        	voiceCallButton.setOnClickListener( new PushCallInfoFirstListener( this ) );
        }

        videoCallButton = (ImageButton) findViewById(R.id.push_missied_call_vippie_video_call);

        if( null != videoCallButton ) {
        	videoCallButton.setOnClickListener( new PushCallInfoSecondListener( this ) );
        }

        freeSmsButton = (ImageButton)findViewById(R.id.push_missied_call_vippie_freesms);

        if( null != freeSmsButton ) {
        	freeSmsButton.setOnClickListener( new PushCallInfoThirdListener( this ) );
        }
    }

    public void setListener(PushSocialListener listener) {
    	this.listener = listener;
    }

    @Override
    public void setNotificationContentFromIntent(Intent intent) {
    	callLink = intent.getStringExtra("cl");
    	callerId = intent.getStringExtra("ci");
    	callerDisplayName = intent.getStringExtra( "cdn" );

		// The raw name is kept for the avatar lookup, while the display-name lookup and the
		// missed-call notification get the plus-prefixed form.
		String simpleDisplayName = callerDisplayName;
		callerDisplayName = SipServersManager.addPlusPrefix(callerDisplayName);
		String displayNme = VippieApplication.getDisplayName(callerDisplayName);
		
		displayNameView.setText( displayNme );

        // isIncomingCall is true only for key "ic", so "mc", "v", null or any other key takes the
        // missed-call branch.
        if (PushCallStatus.isIncomingCall(intent.getStringExtra("key") )) {
               actionsLayout.setVisibility(View.GONE);
               VippieApplication.getSipManager().getSoundPlayer().startRinging((SipCall) null);
        } else {
               VippieApplication.getSipManager().getSoundPlayer().playNotificationSound();
               actionsLayout.setVisibility(View.VISIBLE);
               ActivityUtils.showMissedCallNotification(context, callerDisplayName);
        }


        loadAvatar(avatarView, simpleDisplayName);

    }

    @Override
    protected int getNotificationLayout() {
        return R.layout.push_notification_call_info_content;
    }
}
