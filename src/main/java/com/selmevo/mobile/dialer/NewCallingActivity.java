package com.selmevo.mobile.dialer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.sip.CallStateListener;
import com.selmevo.mobile.sip.SipManager;
import com.voipswitch.sip.AbstractCallsManager;
import com.voipswitch.sip.CallsManager;
import com.voipswitch.sip.SipAudioManager;
import com.voipswitch.sip.SipCall;
import com.voipswitch.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The calling screen, started by the calls manager for an incoming or outgoing call: the calls with
 * their controls, until the last call ends and the dialer comes back.
 */
public class NewCallingActivity extends Activity {

	final List<SipCall> activeCalls = new ArrayList<SipCall>();
	SipCall activeCall;
	boolean updatePending;

	final Handler handler = new NewCallingHandler(this);
	private CallsManager callManager;
	private ContentViewCallsList callsList;
	private ProximitySensorController proximity;

	private final CallStateListener callsListener = new CallStateListener() {
		@Override
		protected void onCallsChanged(SipCall[] calls, SipCall attendedCall) {
			handler.post(new CallsUpdateRunnable(NewCallingActivity.this, calls, attendedCall));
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
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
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
		handler.post(new CallsUpdateRunnable(this, calls, call != null || calls.length == 0 ? call : calls[0]));
	}

	@Override
	protected void onPause() {
		callManager.removeListener(callsListener);
		proximity.setProximityActive(false);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		callsList.release();
		super.onDestroy();
	}

	/** Once per resume: an incoming call is shown after the calls manager is refreshed. */
	void handlePendingCalls(SipCall[] calls, SipCall active) {
		if (active != null && active.isIncoming()) {
			handler.post(new NewCallingInitRunnable(this, active));
		}
	}

	/** Shows the calls; with none left the dialer comes back and this screen closes. */
	void updateCalls(SipCall[] calls, SipCall active) {
		if (calls.length == 0) {
			handler.post(new RestoreDialerTask(this));
			finish();
			return;
		}
		callsList.update(calls, active != null ? active : calls[0]);
	}

	void showIncomingCall(SipCall call) {
		callsList.update(activeCalls.toArray(new SipCall[0]), call);
	}

	/** Turns video on for the active call, as the remote side offered. */
	void acceptVideo() {
		try {
			SipManager.getSipService().setCallVideo(activeCall.getId(), true);
		} catch (Exception e) {
			Logger.error("NewCallingActivity: video accept failed", e);
		}
	}
}
