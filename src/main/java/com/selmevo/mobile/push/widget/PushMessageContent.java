/*
 * Renders a message push: sender name, arrival time, body or attachment label, avatar, and a reply
 * field with a send button. setNotificationContentFromIntent reads the extras, confirms the
 * message in the store when an id is present, fills the views, and optionally plays a sound. It
 * then posts a message notification. setMessageView maps the intent to an attachment type and
 * picks the body text from it. Listener getters are overridable hooks, called during
 * onFinishInflate, that subclasses use to swap behaviour.
 */
package com.selmevo.mobile.push.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.messages.EmoticonImageGetter;
import com.selmevo.mobile.messages.TildeEscaper;
import com.selmevo.mobile.messages.MessageHtmlFormatter;
import com.selmevo.mobile.messages.TildeUtils;
import com.selmevo.mobile.push.GroupChatPushType;
import com.selmevo.mobile.push.MessagePushType;
import com.selmevo.mobile.sip.SipServersManager;
import com.selmevo.mobile.util.ActivityUtils;

public class PushMessageContent extends PushNotificationContent {
    protected TextView fromView;
    protected TextView bodyView;
    protected TextView timeView;
    
    protected EditText replyText;
    protected ImageButton sendButton;

    protected ImageView avatarView;

    private TextView extraTextView;

    protected PushMessageListener listener;
    protected Context context;
    private ImageButton voiceCallButton;
    private ImageButton videoCallButton;
    
    /**
     * Stays 0 in this class; the group-chat subclass sets it to 2 when it fills its content.
     */
    protected int messageKind = 0;
    private ImageView attachmentIcon;
    /**
     * Holds the type chosen in setMessageView: -1 none, 0 image, 1 video, 2 audio, 3 location. As
     * an int field it is 0 until first set.
     */
    private int attachmentType;
    
    protected String callerDisplayName;

    protected String callLink;

    protected String message;
    
    private String messageId;
    
    public PushMessageContent(Context context) {
        super(context);
        this.context = context;
    }

    public PushMessageContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PushMessageContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        avatarView = null;
        extraTextView = null;
        fromView = null;
        bodyView = null;
        timeView = null;
        replyText = null;
        sendButton = null;
        voiceCallButton = null;
        videoCallButton = null;

        listener = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        avatarView = (ImageView) findViewById(R.id.call_avatar);
        fromView = (TextView)findViewById(R.id.push_message_notification_from);
        bodyView = (TextView)findViewById(R.id.push_message_notification_message_body);

       	// Each optional view is wired only if the layout contains it, so subclass layouts can
       	// leave views out.
       	if( null != bodyView ) {
       		bodyView.setOnClickListener(getMessageClickBtnListener());
       	}

       	attachmentIcon = (ImageView)findViewById(R.id.attachment_icon);

        timeView = (TextView)findViewById(R.id.push_message_notification_time);

        replyText = (EditText)findViewById(R.id.push_message_notification_reply_msg_text);
        if( null != replyText ) {
        	replyText.addTextChangedListener( new PushMessageReplyTextWatcher(this) );
        	replyText.setOnClickListener( new PushMessageDismissListener(this) );
        }


        sendButton = (ImageButton)findViewById(R.id.push_message_notification_reply_btn);

        if( null != sendButton ) {
        	sendButton.setOnClickListener(getMessageSendBtnListener());
        }

        voiceCallButton = (ImageButton) findViewById(R.id.push_message_vippie_call);

        if( null != voiceCallButton ) {
        	voiceCallButton.setOnClickListener(getCallBtnListener());
        }

        videoCallButton = (ImageButton) findViewById(R.id.push_message_video_call);

        if( null != videoCallButton ) {
               videoCallButton.setOnClickListener(getVideoCallBtnListener());
        }

        // The send button starts disabled. enableSendButton and disableSendButton are null-safe,
        // so callers need not know whether the layout has the button.
        disableSendButton();
    }

    protected View.OnClickListener getMessageClickBtnListener() {
    	return new PushMessageReplyListener(this);
    }
    
    protected View.OnClickListener getMessageSendBtnListener() {
    	return new PushMessageSendListener(this);
    }
    
    protected View.OnClickListener getCallBtnListener() {
    	return new PushMessageCallListener(this);
    }
    
    protected View.OnClickListener getVideoCallBtnListener() {
    	return new PushMessageVideoCallListener(this);
    }
    
    final void enableSendButton() {
    	if( null != sendButton ) {
    		sendButton.setEnabled(true);
    	}
    }

    final void disableSendButton() {
    	if( null != sendButton ) {
    		sendButton.setEnabled(false);
    	}
    }

    public void setListener(PushMessageListener listener) {
    	this.listener = listener;
    }

    @Override
    public void setNotificationContentFromIntent(Intent intent) {
    	callLink = intent.getStringExtra( "cl" );

    	message = intent.getStringExtra("message");

    	messageId = intent.getStringExtra("id");

    	String key = intent.getStringExtra( "key" );
    	
    	// A message id in the push means the message is confirmed in the message store before the
    	// view is filled; without one, nothing is confirmed.
    	if (messageId != null) {
    	    
    		VippieApplication.getMessageStore().confirmVippieMessage(messageId); 
    		    		
		}
    	
    	callerDisplayName 
			= intent.getStringExtra( "cdn" );

		// The raw name is kept for the avatar, while the display lookup and the notification use
		// the plus-prefixed name.
		String simpleDisplayName = callerDisplayName;
		callerDisplayName = SipServersManager.addPlusPrefix(callerDisplayName);
		String displayName = VippieApplication.getDisplayName(callerDisplayName);
		
		fromView.setText( displayName );
		showTime();
		setMessageView(intent);
		
		// The sound plays unless the intent sets play_notification to false; a missing extra
		// counts as true.
		if(intent.getBooleanExtra("play_notification", true)) {
			VippieApplication.getSipManager().getSoundPlayer().playNotificationSound();	
		}
		
		loadAvatar(avatarView, simpleDisplayName);
		ActivityUtils.showMessageNotification(0, VippieApplication.getContext(), callerDisplayName, message, callLink, key, false);
    }
    
    /**
     * An intent with no action supplies the type directly in extra_message_att_type, defaulting to
     * -1. The push-notification action derives it from the key, and any key containing "gc" uses
     * the group-chat table, so "gc_vm" gives 1 and "lm" gives 3. Any other action leaves
     * attachmentType as it was.
     */
    protected void setMessageView(Intent intent) {
		if (intent.getAction() == null) {
			attachmentType = intent.getIntExtra("extra_message_att_type",
					-1);
		} else if (intent.getAction().equals("ACTION_PUSH_NOTIFICATION_INTENT")) {
			String key = intent.getStringExtra("key");
			if (key.contains("gc")) {
				attachmentType = GroupChatPushType.groupChatAttachmentType(key);
			} else {
				attachmentType = MessagePushType.messageAttachmentType(key);
			}
		}
		switch (attachmentType) {
		case -1: // no attachment; a location message is still shown as a map
			if(message.startsWith("~[LOC J:'")) {
				showMapAttachment();
				break;
			}
		// Reached for -1 without the location prefix, and for any value outside 0 to 3.
		default:
			if (attachmentIcon != null) {
				attachmentIcon.setVisibility(View.GONE);
			}

			// A message with a lone tilde shows the unsupported-operation text. Otherwise tildes
			// are unescaped, the text is formatted as HTML, and it is rendered with emoticon
			// images.
			if (TildeUtils.containsSingleTilde(message)) {
				bodyView.setText(R.string.messages_unsupported_operation);
			} else {
				String formated = MessageHtmlFormatter.formatMessage(TildeEscaper.unescapeTilde(message));
				bodyView.setText(Html.fromHtml(formated, new EmoticonImageGetter(context), null));
			}
			break;
		case 0:
			if (attachmentIcon != null) {
				attachmentIcon.setVisibility(View.VISIBLE);
				attachmentIcon.setImageResource(R.drawable.att_conv_image);
			}
			bodyView.setText(context.getString(R.string.image_attachment));
			break;
		case 1:
			if (attachmentIcon != null) {
				attachmentIcon.setVisibility(View.VISIBLE);
				attachmentIcon.setImageResource(R.drawable.att_conv_movie);
			}
			bodyView.setText(context.getString(R.string.video_attachment));
			break;
		case 2:
			if (attachmentIcon != null) {
				attachmentIcon.setVisibility(View.VISIBLE);
				attachmentIcon.setImageResource(R.drawable.att_conv_music);
			}
			bodyView.setText(context.getString(R.string.audio_attachment));
			break;
		case 3:
			showMapAttachment();
			break;
		}
    }
    
    
    /**
     * Used both for type 3 and for untyped messages that start with the location marker, so both
     * look the same.
     */
    protected void showMapAttachment() {
		if (attachmentIcon != null) {
			attachmentIcon.setVisibility(View.VISIBLE);
			attachmentIcon.setImageResource(R.drawable.att_conv_map);
		}
		bodyView.setText(context.getString(R.string.msg_threads_gps_thumbnail));
    }
    
    /**
     * Shows the current local time, not a time taken from the intent, as zero-padded hours and
     * minutes, so 9:05 becomes "09:05".
     */
    protected void showTime() {
    	Time now = new Time();
    	now.setToNow();
    	timeView.setText(String.format("%02d:%02d", now.hour, now.minute));
    	timeView.setVisibility(View.VISIBLE);
    }

	@Override
	protected int getNotificationLayout() {
		return R.layout.push_notification_message_content;
	}
}
