/*
 * Relays native SIP stack callbacks into the app as broadcast intents. Each callback builds an
 * Intent with a fixed action string, copies its arguments into named extras, and hands the intent
 * to SipEngine.broadcast. Only the registration callback keeps state: it writes the new state into
 * SipEngine.registrationState before broadcasting. Receivers tell events apart by action, since
 * several events share extra keys such as EXTRA_CALL_ID, EXTRA_STATUS and EXTRA_URI.
 */
package com.selmevo.mobile.service.sip;

import android.content.Intent;

import com.voipswitch.pjsipwrapper.PjsipEventListener;
import com.voipswitch.util.Logger;

/**
 * A sip event relay
 * 
 */
final class SipEventRelay implements PjsipEventListener {

	/**
	 * The state is stored in SipEngine.registrationState before the intent is sent, so the field
	 * already holds this value when any receiver runs; swapping the two steps would let a receiver
	 * read the previous state.
	 */
	@Override
	public void onRegStateChanged(final int account, final int state,
			final String infoMessage) {

		// update state

		SipEngine.registrationState = state;

		// broadcast

		Intent intent = new Intent("com.selmevo.mobile.REGSTATE_CHANGED");

		// The int state and the raw info text travel side by side; receivers read EXTRA_REGSTATE
		// as an int.
		intent.putExtra("EXTRA_REGSTATE", state);
		intent.putExtra("EXTRA_REGSTATE_INFO", infoMessage);

		SipEngine.broadcast(intent);
	}

	@Override
	public void onIncomingCall(final int callIdentifier,
			final String remoteUri,
			final boolean isVideoCall) {

		// Starts a call's event sequence; later call events carry the same EXTRA_CALL_ID, which is
		// how receivers match them to this call.
		Intent intent = new Intent("com.selmevo.mobile.INCOMING_CALL");

		intent.putExtra("EXTRA_CALL_ID", callIdentifier);
		intent.putExtra("EXTRA_URI", remoteUri);
		// Stored as a boolean here, so receivers of this action read it with a boolean getter.
		intent.putExtra("EXTRA_IS_VIDEO_CALL_REQUESTED", isVideoCall);

		SipEngine.broadcast(intent);
	}

	@Override
	public void onCallStateChanged(final int callIdentifier, final int state,
			final int status, final String statusText) {

		// broadcast

		Intent intent = new Intent("com.selmevo.mobile.CALLSTATE_CHANGED");

		intent.putExtra("EXTRA_CALL_ID", callIdentifier);
		intent.putExtra("EXTRA_CALLSTATE", state);
		// EXTRA_STATUS is also used by MESSAGE_SEND_STATUS and SIP_PRESENCE, so its meaning
		// depends on the intent action.
		intent.putExtra("EXTRA_STATUS", status);
		intent.putExtra("EXTRA_STATUS_INFO", statusText);

		SipEngine.broadcast(intent);
	}

	@Override
	public void onMessageReceived(final String from, final String contentType,
			final String content, final String id) {

		// broadcast

		Intent intent = new Intent("com.selmevo.mobile.MESSAGE_RECEIVED");

		// All four message fields are passed through unchanged, including null values, so
		// receivers must tolerate missing extras.
		intent.putExtra("EXTRA_MESSAGE_FROM", from);
		intent.putExtra("EXTRA_CONTENT_TYPE", contentType);
		intent.putExtra("EXTRA_MESSAGE_BODY", content);
		intent.putExtra("EXTRA_MESSAGE_ID", id);

		SipEngine.broadcast(intent);
	}

	@Override
	public void onMessageSendStatus(final String sentTo,
			final String confirmationId, final int status) {

		Intent intent = new Intent("com.selmevo.mobile.MESSAGE_SEND_STATUS");

		intent.putExtra("EXTRA_MESSAGE_TO", sentTo);
		// The confirmation id lets a receiver match this status to the outgoing message it belongs
		// to.
		intent.putExtra("EXTRA_MESSAGE_CONFIRMATION_ID", confirmationId);
		intent.putExtra("EXTRA_STATUS", status);

		SipEngine.broadcast(intent);
	}

	@Override
	public void onMediaStateChanged(final int callId, final int audioMediaState) {

		Intent intent = new Intent("com.selmevo.mobile.MEDIASTATE_CHANGED");

		intent.putExtra("EXTRA_CALL_ID", callId);
		intent.putExtra("EXTRA_AUDIO_MEDIA_STATE", audioMediaState);

		SipEngine.broadcast(intent);
	}

	@Override
	public void onVideoModeChanged(final int callId, 
			final int videoModeAsInt) {

		Intent intent = new Intent("com.selmevo.mobile.VIDEOMODE_CHANGED");

		intent.putExtra("EXTRA_CALL_ID", callId);
		// The mode is put as an int under the same key INCOMING_CALL fills with a boolean, so
		// receivers of this action read it as an int.
		intent.putExtra("EXTRA_IS_VIDEO_CALL_REQUESTED", videoModeAsInt);

		SipEngine.broadcast(intent);
	}

	@Override
	public void onRemoteVideoOffer(final int callIdentifier) {

		Intent intent = new Intent("com.selmevo.mobile.INTENT_REMOTE_VIDEO_OFFER");

		intent.putExtra("EXTRA_CALL_ID", callIdentifier);

		SipEngine.broadcast(intent);
	}

	@Override
	public void onMwi(final int accountIdentifier, final String messageBody) {

		Intent intent = new Intent("com.selmevo.mobile.MWI");

		// Only the body is sent; the account identifier is not put into the intent.
		intent.putExtra("EXTRA_MESSAGE_BODY", messageBody);

		SipEngine.broadcast(intent);
	}

	@Override
	public void onPresence(String accountId, 
			final int status, 
			final String statusText) {

		Intent intent = new Intent("com.selmevo.mobile.SIP_PRESENCE");

		// The presence account id goes under EXTRA_URI, the key INCOMING_CALL uses for the remote
		// URI.
		intent.putExtra("EXTRA_URI", accountId);
		intent.putExtra("EXTRA_STATUS", status);
		intent.putExtra("EXTRA_STATUS_INFO", statusText);

		SipEngine.broadcast(intent);
	}

	@Override
	public void onPresenceSubscriptionRequest(final String accountId) {

		Intent intent = new Intent(
				"com.selmevo.mobile.SIP_PRESENCE_SUBSCRIPTION_REQUEST");

		intent.putExtra("EXTRA_URI", accountId);

		SipEngine.broadcast(intent);
	}

	@Override
	public void onPresenceNotify(final String contentType, 
			final String content) {

		Intent intent = new Intent("com.selmevo.mobile.SIP_PRESENCE_NOTIFY");

		intent.putExtra("EXTRA_CONTENT_TYPE", contentType);
		intent.putExtra("EXTRA_CONTENT", content);

		SipEngine.broadcast(intent);
	}

	@Override
	public void onSipInfo(final String message) {

		// Logged before the intent is built, so every SIP INFO delivery leaves a log line even if
		// broadcasting then fails.
		Logger.info("PJSIPManager info body: hit!");
		Intent intent = new Intent("com.selmevo.mobile.SIP_INFO_MSG");

		intent.putExtra("EXTRA_SIP_INFO_BODY", message);
		SipEngine.broadcast(intent);
	}
}
