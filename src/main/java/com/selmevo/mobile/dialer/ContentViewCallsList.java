/*
 * Holds the calling screen's calls adapter and the binder for the fixed header. update gives the
 * whole call array to the list and rebinds the header to the active call. release shuts down the
 * image loader created here.
 */
package com.selmevo.mobile.dialer;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.selmevo.mobile.contacts.ContactImageLoader;
import com.voipswitch.sip.CallsManager;
import com.voipswitch.sip.SipAudioManager;
import com.voipswitch.sip.SipCall;

/**
 * The calls part of the calling screen: the active call in a fixed header, all calls in a list.
 */
class ContentViewCallsList {

	final Activity activity;
	/**
	 * One loader per instance is handed to the adapter; after release it is shut down, so the list
	 * should not be updated again.
	 */
	final ContactImageLoader contactImageLoader = new TransparentAvatarBinder();
	final Handler handler;
	private final View header;
	private final CallsListAdapter adapter;
	private final DialerAvatarBinder binder;

	ContentViewCallsList(Activity activity, Handler handler, CallsManager callManager, SipAudioManager audioManager,
			View header, ListView list) {
		this.activity = activity;
		this.handler = handler;
		this.header = header;
		adapter = new CallsListAdapter(activity, callManager, audioManager, contactImageLoader, activity, handler);
		binder = new DialerAvatarBinder(this, activity, callManager, audioManager);
		list.setAdapter(adapter);
	}

	void update(SipCall[] calls, SipCall active) {
		adapter.setCalls(calls);
		adapter.notifyDataSetChanged();
		// With no active call the header is left showing whatever it was last bound to.
		if (active != null) {
			binder.bindRow(active, header);
		}
	}

	void release() {
		contactImageLoader.shutdown();
	}
}
