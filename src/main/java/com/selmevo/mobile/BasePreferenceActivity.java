/*
 * Base preference screen following the same pattern as the other base activities: a static refresh
 * callback fired on each create, a FinishReceiver attached from create to destroy, and screen
 * observers notified when a pause ends in finishing. Unlike AnalyticsActivity, it never touches
 * the application's visible flag.
 */
package com.selmevo.mobile;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.selmevo.mobile.ui.ScreenAware;

public class BasePreferenceActivity extends PreferenceActivity implements ScreenAware{
	private static Refreshable refreshCallback;	

	public static void notifyRefresh() {
		if(refreshCallback != null) {
			refreshCallback.refresh();
		}
	}
	
	private final FinishReceiver lifecycleHelper = new FinishReceiver();
	private ListenerDispatcher pauseListeners = new ListenerDispatcher();
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		BasePreferenceActivity.notifyRefresh();
		
		lifecycleHelper.attach(this);
	}
	
	@Override
	protected void onDestroy() {
		// Detached before super.onDestroy, mirroring the attach call in onCreate.
		lifecycleHelper.detach();
		super.onDestroy();
	}
	
	@Override	
	protected void onPause() {
		super.onPause();
		if(this.isFinishing()){
			this.pauseListeners.notifyListeners(this);
		}		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Lets callers hand this screen on wherever a Context is needed.
	 */
	public Context asContext() {
		return this;
	}
	
}
