/*
 * Shows the calls with their controls. onResume registers for call changes and posts a first
 * update for the call named by EXTRA_CALL_ID, or else the first call. Call-manager callbacks only
 * post runnables to the handler, so the views change there rather than inside the callback.
 * updateCalls records activeCall, which the chat, transfer and video actions rely on. When no
 * calls are left it posts the dialer's return and finishes.
 */
package com.selmevo.mobile.dialer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.contacts.ContactPickMode;
import com.selmevo.mobile.contacts.ContactsActivity;
import com.selmevo.mobile.dialer.widget.AudioContent;
import com.selmevo.mobile.dialer.widget.CallQualityContent;
import com.selmevo.mobile.dialer.widget.CallSrtpContent;
import com.selmevo.mobile.dialer.widget.VideoContent;
import com.selmevo.mobile.messages.MessagesActivityAttachmentsCalling;
import com.selmevo.mobile.messages.MessagesActivityCalling;
import com.selmevo.mobile.sip.CallStateListener;
import com.selmevo.mobile.sip.SipManager;
import com.voipswitch.sip.AbstractCallsManager;
import com.voipswitch.sip.CallsManager;
import com.voipswitch.sip.SipAudioManager;
import com.voipswitch.sip.SipCall;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The calling screen, started by the calls manager for an incoming or outgoing call: the calls with
 * their controls, until the last call ends and the dialer comes back.
 */
public class NewCallingActivity extends Activity {

	/**
	 * Only showIncomingCall reads this list, as the calls it shows next to the incoming one.
	 */
	final List<SipCall> activeCalls = new ArrayList<SipCall>();
	/**
	 * Set by updateCalls to the call it shows; null until the first update.
	 */
	SipCall activeCall;
	boolean updatePending;

	private static final int REQUEST_TRANSFER = 1;

	final Handler handler = new NewCallingHandler(this);
	private CallsManager callManager;
	private ContentViewCallsList callsList;
	private ProximitySensorController proximity;
	private AudioContent audioContent;
	private CallQualityContent qualityContent;
	private CallSrtpContent srtpContent;
	private VideoContent videoContent;

	/**
	 * Registered only between onResume and onPause, so a paused screen receives no call changes.
	 */
	private final CallStateListener callsListener = new CallStateListener() {
		@Override
		protected void onCallsChanged(SipCall[] calls, SipCall attendedCall) {
			handler.post(new CallsUpdateRunnable(NewCallingActivity.this, calls, attendedCall));
		}

		@Override
		protected void onVideoOffer(final SipCall call) {
			handler.post(new Runnable() {
				public void run() {
					new VideoOfferDialog(NewCallingActivity.this, call).show();
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_calling);
		callManager = VippieApplication.getAccount().getCallManager();
		callsList = new ContentViewCallsList(this, handler, callManager, new SipAudioManager(this),
				findViewById(R.id.new_calling_active_call), (ListView) findViewById(R.id.new_calling_calls_list));
		proximity = new ProximitySensorController(this);
		audioContent = (AudioContent) findViewById(R.id.new_calling_audio);
		qualityContent = (CallQualityContent) findViewById(R.id.new_calling_quality);
		srtpContent = (CallSrtpContent) findViewById(R.id.new_calling_srtp);
		videoContent = (VideoContent) findViewById(R.id.new_calling_video);
		findViewById(R.id.new_calling_chat).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(MessagesActivityCalling.createIntent(NewCallingActivity.this, activeCall.getUri()));
			}
		});
		findViewById(R.id.new_calling_chat_attachments).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(MessagesActivityAttachmentsCalling.createIntent(NewCallingActivity.this, activeCall.getUri()));
			}
		});
		findViewById(R.id.new_calling_transfer).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Transfer first has the contacts screen pick a phone number; the answer comes
				// back in onActivityResult under REQUEST_TRANSFER.
				Intent pick = new Intent(NewCallingActivity.this, ContactsActivity.class);
				ContactsActivity.setPickMode(ContactPickMode.PICK_PHONE_NUMBER_FOR_TRANSFER, pick);
				startActivityForResult(pick, REQUEST_TRANSFER);
			}
		});
	}

	/** The picked address (extra "uri") is where the active call goes. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Nothing is transferred when the pick was cancelled or when no call has been shown yet.
		if (requestCode == REQUEST_TRANSFER && resultCode == RESULT_OK && activeCall != null) {
			try {
				((AbstractCallsManager) callManager).transfer(activeCall, (SipUri) data.getParcelableExtra("uri"));
			} catch (Exception e) {
				// A failed transfer is only logged; the call continues unchanged.
				Logger.error("NewCallingActivity: transfer failed", e);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the intent makes the next onResume read EXTRA_CALL_ID from the newest intent
		// instead of the one that created the screen.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		callManager.addListener(callsListener);
		proximity.setProximityActive(true);
		updatePending = true;
		SipCall[] calls = ((AbstractCallsManager) callManager).getCalls();
		SipCall call = ((AbstractCallsManager) callManager).findCall(getIntent().getIntExtra("EXTRA_CALL_ID", -1));
		// For example, with calls [A, B] and EXTRA_CALL_ID naming B, B is shown; if no call
		// matches, A is shown; with no calls, null is passed.
		handler.post(new CallsUpdateRunnable(this, calls, call != null || calls.length == 0 ? call : calls[0]));
	}

	@Override
	protected void onPause() {
		callManager.removeListener(callsListener);
		proximity.setProximityActive(false);
		// Monitoring stops while paused; updateCalls starts it again for an active call.
		qualityContent.stopMonitoring();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		callsList.release();
		super.onDestroy();
	}

	/** Once per resume: an incoming call is shown after the calls manager is refreshed. */
	void handlePendingCalls(SipCall[] calls, SipCall active) {
		// Only an incoming active call triggers the init runnable.
		if (active != null && active.isIncoming()) {
			handler.post(new NewCallingInitRunnable(this, active));
		}
	}

	/** Shows the calls; with none left the dialer comes back and this screen closes. */
	void updateCalls(SipCall[] calls, SipCall active) {
		if (calls.length == 0) {
			// The dialer's return is posted before finish, so it runs after this screen has
			// started closing.
			handler.post(new RestoreDialerTask(this));
			finish();
			return;
		}
		// For example, with active null and calls [A, B], A is shown and stored as activeCall.
		SipCall shown = activeCall = active != null ? active : calls[0];
		callsList.update(calls, shown);
		// The active call's media: its audio picture and indicators, or its video once it has video.
		boolean video = shown.isVideo() && shown.getState() == SipCall.STATE_ACTIVE;
		audioContent.setCall(shown);
		srtpContent.setCall(shown);
		qualityContent.setCall(shown);
		videoContent.setCall(video ? shown : null);
		videoContent.setVisibility(video ? View.VISIBLE : View.GONE);
		audioContent.setVisibility(video ? View.GONE : View.VISIBLE);
		if (shown.getState() == SipCall.STATE_ACTIVE) {
			// Monitoring starts only for an active call; a call in any other state is shown
			// without it.
			qualityContent.startMonitoring(shown);
		}
	}

	void showIncomingCall(SipCall call) {
		// Uses the activeCalls list rather than the calls manager's array, with the incoming call
		// bound to the header.
		callsList.update(activeCalls.toArray(new SipCall[0]), call);
	}

	/** Turns video on for the active call, as the remote side offered. */
	void acceptVideo() {
		try {
			// Video is switched on through the SIP service by the call's id; any exception is only
			// logged.
			SipManager.getSipService().setCallVideo(activeCall.getId(), true);
		} catch (Exception e) {
			Logger.error("NewCallingActivity: video accept failed", e);
		}
	}
}
