/*
 * Shows one dialog for an incoming push. It picks one of eight content panels from the push type
 * extra and wires each panel to a small listener class that calls back into this activity.
 * onCreate binds views and listeners once, then hands the launch intent to onNewIntent.
 * onNewIntent also handles later pushes that reuse this instance: it resets the timeout, hides
 * every panel and shows the one for the type. A 10-second handler message closes the dialog unless
 * a panel cancels it, and finishPushActivity is the shared exit that either ends the push session
 * or closes the service.
 */
package com.selmevo.mobile.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmevo.mobile.BaseActivity2;
import com.selmevo.mobile.FinishReceiver;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.recharge.RechargeActivity;
import com.selmevo.mobile.features.voicemail.MainVoicemailActivity;
import com.selmevo.mobile.messages.BaseMessagesActivity;
import com.selmevo.mobile.messages.GroupChatActivity;
import com.selmevo.mobile.messages.MessageDispatcher;
import com.selmevo.mobile.messages.MessagesActivity;
import com.selmevo.mobile.messages.groupchat.ChatMessageEvent;
import com.selmevo.mobile.messages.groupchat.GroupChatManager;
import com.selmevo.mobile.messages.send.MessageType;
import com.selmevo.mobile.push.widget.PushCallInfoContent;
import com.selmevo.mobile.push.widget.PushFeedbackContent;
import com.selmevo.mobile.push.widget.PushGroupChatInviteContent;
import com.selmevo.mobile.push.widget.PushGrupChatMessageContent;
import com.selmevo.mobile.push.widget.PushMessageContent;
import com.selmevo.mobile.push.widget.PushPaymentRequiredContent;
import com.selmevo.mobile.push.widget.PushSocialContent;
import com.selmevo.mobile.push.widget.PushVoiceMailContent;
import com.selmevo.mobile.util.ActivityUtils;
import com.selmevo.mobile.util.KeyguardHelper;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;

public class PushNotificationActivity extends BaseActivity2{
	// context fields /////////////////////////////////////////////////////////
	Context context;
	
	/**
	 * True when the current intent carries the receiver's push action; CloseButtonListener passes
	 * it as closeService. A null action sets it false, and any other non-null action keeps the
	 * value from the previous intent.
	 */
	boolean actionPush;
	
	// dispatchers fields /////////////////////////////////////////////////////////
	private final MessageDispatcher dispatcher = new MessageDispatcher();
	
	// waklock fields /////////////////////////////////////////////////////////
	private PowerManager.WakeLock wakeLock;

 	// timeout fields /////////////////////////////////////////////////////////
	private Handler timeoutHandler = new PushTimeoutHandler(this);

	// button fields /////////////////////////////////////////////////////////
	ImageView closeButton;

	// container fields /////////////////////////////////////////////////////////
	private RelativeLayout container;

	// content fields /////////////////////////////////////////////////////////
	private PushMessageContent messageContent;
	private PushGroupChatInviteContent groupChatInviteContent;
	private PushGrupChatMessageContent groupChatMessageContent;
	private PushVoiceMailContent voiceMailContent;
	private PushSocialContent socialContent;
	private PushPaymentRequiredContent paymentContent;
	private PushCallInfoContent callInfoContent;
	private PushFeedbackContent feedbackContent;

	// text called fields /////////////////////////////////////////////////////////
	private TextView callStatusView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 
		 // The over-lock-screen account setting decides whether the keyguard is disabled for this
		 // dialog.
		 if (isKeyguardEnabled()) {
			 KeyguardHelper.disableKeyguard(this);
		 }
		 
		 
		 setContentView(R.layout.push_notification_dialog);
		 context = this;
		 
		 container = (RelativeLayout)findViewById(R.id.push_notification_dialog_container);
		 
		 closeButton = (ImageView)findViewById(R.id.message_notification_close_btn);
		 // PushFeedbackActions replaces this listener when the feedback panel queues a redirect.
		 closeButton.setOnClickListener(new CloseButtonListener(this));
		
		 messageContent = (PushMessageContent)findViewById(R.id.push_message_content);
		 messageContent.setListener(new PushMessageActions(this));
		 
		 groupChatMessageContent = (PushGrupChatMessageContent)findViewById(R.id.push_group_chat_message_content);
		 groupChatMessageContent.setListener(new PushGroupChatMessageListener(this));
		 
		 groupChatInviteContent = (PushGroupChatInviteContent)findViewById(R.id.push_group_chat_invite_content);
		 groupChatInviteContent.setListener(new PushGroupChatInviteActions(this));
		 
		 callInfoContent = (PushCallInfoContent)findViewById(R.id.push_call_info_content);
		 callInfoContent.setListener(new PushCallInfoListener(this));
		 
		 voiceMailContent = (PushVoiceMailContent)findViewById(R.id.push_voicemail_content);
		 voiceMailContent.setListener(new PushVoiceMailActions(this));
		 
		 socialContent = (PushSocialContent)findViewById(R.id.push_social_content);
		 // The social panel reuses the call-info listener type, so its buttons behave like the
		 // call-info panel's.
		 socialContent.setListener(new PushCallInfoListener(this));
	 
		 paymentContent = (PushPaymentRequiredContent)findViewById(R.id.push_payment_content);
		 paymentContent.setListener(new PushPaymentActions(this));
		 
		 feedbackContent = (PushFeedbackContent)findViewById(R.id.push_feedback_content);
		 feedbackContent.setListener(new PushFeedbackActions(this));
		 
		 callStatusView = (TextView)findViewById(R.id.call_status);
		 
		 
		 Intent intent = getIntent();
		 // On recreation, the saved first_shown flag (always false once saved) becomes the
		 // play_notification extra. A fresh launch keeps whatever the intent carries.
		 if (savedInstanceState != null) {
			 intent.putExtra("play_notification", savedInstanceState.getBoolean("first_shown", true));
		 }
		 
		 // The launch intent takes the same path as intents delivered to an already running
		 // instance.
		 onNewIntent(intent);
	}
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Marks the dialog as already shown, so a recreated instance gets play_notification false.
		outState.putBoolean("first_shown", false);
	}

 	protected void cancelTimeout() {
		// Removes only what=1 messages, the auto-close queued by startTimeout; with none queued it
		// does nothing.
		timeoutHandler.removeMessages(1);
	}

	protected void startTimeout() {
		Message msg = timeoutHandler.obtainMessage(1);
		// Closes the dialog 10 seconds later through PushTimeoutHandler unless cancelTimeout runs
		// first.
		timeoutHandler.sendMessageDelayed(msg, 10000);
	}
	
	protected void startWakeLock() {
		acquireWakeLock();
	}

	protected void stopWakeLock() {
		releaseWakeLock();
	}

	/** A reply went out from the dialog. */
	void onMessageSent() {
		Toast.makeText(this, R.string.push_message_sent, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shared exit path. It clears the stored keyguard lock and finishes, then acts only if the
	 * session was started from a push. With closeService true and the app not running, the service
	 * is closed; otherwise the push session is ended. Example: closeService true with the app
	 * running ends the push session and leaves the service alone.
	 */
	protected void finishPushActivity(boolean closeService) {
		Logger.debug("PushNotificationActivity finishPushNotificationActivity closeService: " + closeService
				+ " enable keyguard after finish if was one before");

		VippieApplication.getInstance().getLockScreenState().setKeyguardLock(null);
		finish();

		boolean isAppRunning = VippieApplication.isAppRunning();
		boolean startedFromPush = VippieApplication.getInstance().isStartedFromPush();
		Logger.debug(String.format("PushNotificationActivity finishPushNotificationActivity isAppRunning:%b startedFromPush:%b", isAppRunning, startedFromPush));
		if (startedFromPush) {
			if (closeService && !isAppRunning) {
				VippieApplication.closeService(true);
			} else {
				VippieApplication.finishPushSession();
			}
		}
	}
	
	@Override
	protected boolean attach(FinishReceiver listener) {
		return false;
	}
	
	
	// new intent /////////////////////////////////////////////////////////
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// The starting container state follows the over-lock-screen setting; the branches below
		// may override it.
		setContainerVisible(isKeyguardEnabled());
		// A missing type extra defaults to 1, the text message panel.
		int type = intent.getIntExtra("push_notification_type", 1);
		
		// Cancelling first makes a new push restart the 10-second window instead of queuing a
		// second close.
		cancelTimeout();
		// feedback, voicemail and payment pushes always show the container; feedback has no timeout
		if ((type == 5) || (type == 2) || (type == 4)) {
			setContainerVisible(true);
			if (type != 5) {
				startTimeout();
			}
		} else {
			// Other types take a full wake lock only when the over-lock-screen setting is on, and
			// they always start the timeout.
			if (isKeyguardEnabled()) {
				startWakeLock();
			}
			startTimeout();
		}
		
		if (intent.getAction() == null) {
			actionPush = false;
		} else {
			if (intent.getAction().equals("ACTION_PUSH_NOTIFICATION_INTENT")) {
				actionPush = true;
			}
		}

		
		// Hiding every panel first keeps a reused instance from showing two; it also clears the
		// stored keyguard and wake locks.
		hideNotificationContents();
		// A type outside 0 to 6 leaves all panels hidden and the status text unchanged.
		switch (type) {
		case 0:
			callInfoContent.setNotificationContentFromIntent(intent);
			callInfoContent.setVisibility(View.VISIBLE);
			// The status line reads incoming or missed, depending on the key extra.
			showCallStatus(intent);
			break;
		case 1:
			messageContent.setNotificationContentFromIntent(intent);
			messageContent.setVisibility(View.VISIBLE);
			callStatusView.setText(context.getString(R.string.push_notyfication_sms));
			break;
		case 2:
			voiceMailContent.setNotificationContentFromIntent(intent);
			voiceMailContent.setVisibility(View.VISIBLE);
			callStatusView.setText(context.getString(R.string.push_notyfication_voicemail));
			break;
		case 5:
			feedbackContent.setNotificationContentFromIntent(intent);
			feedbackContent.setVisibility(View.VISIBLE);
			// The feedback header string is formatted with the app name as its argument.
			String feedbackPush = String.format(context.getString(R.string.push_notyfication_feedback), context.getString(R.string.app_name));
			callStatusView.setText(feedbackPush);
			break;
		case 4:
			paymentContent.setNotificationContentFromIntent(intent);
			paymentContent.setVisibility(View.VISIBLE);
			callStatusView.setText(context.getString(R.string.push_notyfication_payment));
			break;
		case 3:
			socialContent.setNotificationContentFromIntent(intent);
			socialContent.setVisibility(View.VISIBLE);
			callStatusView.setText(context.getString(R.string.push_notyfication_social));
			break;
		case 6:
			// An invite hides the container and leaves onInvitationResult to show it. Anything
			// else is a group message, titled from the gid extra.
			if(GroupChatPushType.isGroupChatNone(intent.getStringExtra("key"))){
				setContainerVisible(false);
				groupChatInviteContent.setNotificationContentFromIntent(intent);
				groupChatInviteContent.setVisibility(View.VISIBLE);
				callStatusView.setText(context.getString(R.string.gc_invitation_header));
			}else{
				groupChatMessageContent.setNotificationContentFromIntent(intent);
				groupChatMessageContent.setVisibility(View.VISIBLE);
				// gid must be a decimal long; a missing or non-numeric value throws
				// NumberFormatException here.
				showGroupChatTitle(Long.parseLong(intent.getStringExtra("gid")));
			}
			break;
		}
	}
	
	final boolean isKeyguardEnabled() {
		// Reads the account setting on each call, so a change applies to the next intent.
		return VippieApplication.getAccountSettings().isShowOverLockScreen();
	}
	
	private void showGroupChatTitle(long gid) {
		ChatMessageEvent groupChat = GroupChatManager.getInstance().getGroupChat(gid);
		// Falls back to the generic group chat text when the chat is unknown or its title is
		// empty.
		if(groupChat != null && !StringUtils.isEmpty(groupChat.getTitle())) {
			callStatusView.setText(groupChat.getTitle());
		} else {
			callStatusView.setText(context.getString(R.string.push_notyfication_gc_sms));
		}
	}

	private void showCallStatus(Intent intent) {
		boolean incomingCall = PushCallStatus.isIncomingCall(intent.getStringExtra("key"));
		if (incomingCall) {
			callStatusView.setText(context.getString(R.string.push_notyfication_incoming));
		} else {
			callStatusView.setText(context.getString(R.string.push_notyfication_missed));
		}
	}

	private void hideNotificationContents() {
		messageContent.setVisibility(View.GONE);
		callInfoContent.setVisibility(View.GONE);
		voiceMailContent.setVisibility(View.GONE);
		socialContent.setVisibility(View.GONE);
		paymentContent.setVisibility(View.GONE);
		feedbackContent.setVisibility(View.GONE);
		groupChatInviteContent.setVisibility(View.GONE);
		groupChatMessageContent.setVisibility(View.GONE);
		// These clear the keyguard and wake lock in the shared lock-screen state, not this
		// activity's own wakeLock field.
		VippieApplication.getInstance().getLockScreenState().setKeyguardLock(null);
		VippieApplication.getInstance().getLockScreenState().setWakeLock(null);
	}

	final void setContainerVisible(boolean visible) {
		container.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	// on pause /////////////////////////////////////////////////////////////////////
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	// on destroy /////////////////////////////////////////////////////////////////////
	@Override
	protected void onDestroy() {
		// Releasing the lock and removing the timeout before the base destroy keeps a queued close
		// from reaching a destroyed activity.
		releaseWakeLock();
		cancelTimeout();
		
		super.onDestroy();
		VippieApplication.getInstance().getLockScreenState().setKeyguardLock(null);
		VippieApplication.getInstance().getLockScreenState().setWakeLock(null);
	}

	// wake lock /////////////////////////////////////////////////////////////////
	protected void acquireWakeLock() {
		// Only one lock is held at a time; a call while one is held does nothing. FULL_WAKE_LOCK
		// keeps the screen on at full brightness, and any failure is logged and swallowed.
		if (wakeLock == null) {
			Logger.debug("Calling: acquiring WakeLock");
			try {
				PowerManager powermanager = (PowerManager) getSystemService(POWER_SERVICE);
				wakeLock = powermanager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Vippie");
				wakeLock.acquire();
				Logger.info("Calling: acquired WakeLock");
			} catch (Exception e) {
				Logger.error("Calling: error acquiring WakeLock: " + e);
			}
		}
	}
	
	protected void releaseWakeLock() {
		if (wakeLock != null) {
			Logger.debug("Calling: Releasing WakeLock");
			try {
				wakeLock.release();
				Logger.info("Calling: Released WakeLock");
			} catch (Exception e) {
				Logger.error("Calling: error releasing WakeLock: " + e);
			}
			// Cleared even when release threw, so the next acquire builds a fresh lock.
			wakeLock = null;
		}
	}
	
	public void openVoicemail () {
		Intent intent = new Intent(VippieApplication.getContext(), MainVoicemailActivity.class);
		// The voicemail screen receives type 0.
		intent.putExtra("type", 0);
		startActivity(intent);
	}
	
	public void openRecharge () {
		startActivity(new Intent(
				getApplicationContext(),
				RechargeActivity.class));
	}
	
	public void openGroupChat (int type, String address) {
		ActivityUtils.prepareForChat(VippieApplication.getContext());
		
		Intent intent = new Intent(VippieApplication.getContext(), GroupChatActivity.class);
		// CLEAR_TOP brings an existing chat screen in the task to the front and removes the
		// activities above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		BaseMessagesActivity.putMessagesType(intent, type);
		BaseMessagesActivity.putAddressExtra(intent, address);
		startActivity(intent);
	}
	
	public void openMessages (int type, String login, String address) {
		ActivityUtils.prepareForChat(VippieApplication.getContext());
		
		Intent intent = new Intent(VippieApplication.getContext(), MessagesActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		BaseMessagesActivity.putMessagesType(intent, type);
		BaseMessagesActivity.putLoginExtra(intent, login);
		BaseMessagesActivity.putAddressExtra(intent, address);
		startActivity(intent);
	}

	void sendMessage(SipUri uri, String text, MessageType messageType) {
		// The send-result code given to the message is 0 for SIP_MESSAGE and 2 for any other type.
		int sendResult = messageType == MessageType.SIP_MESSAGE ? 0 : 2;
		// The text goes out as an on-net text message through this activity's single dispatcher,
		// with messageType passed through unchanged.
		dispatcher.send(new com.selmevo.mobile.messages.attachment.Message(text, uri,
				com.selmevo.mobile.messages.attachment.MessageType.ON_NET_TEXT_MESSAGE, sendResult), messageType);
	}
}
