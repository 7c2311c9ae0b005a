/*
 * Base fragment activity that hides the soft keyboard, tracks each resumed screen with Google
 * Analytics, and keeps the application's visible flag in step with resume and pause. A
 * FinishReceiver is attached in onCreate and detached in onDestroy, so it is held for as long as
 * the activity lives. Screen observers are told about a pause only when that pause is part of
 * finishing.
 */
package com.selmevo.mobile;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager.LayoutParams;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.selmevo.mobile.ui.ScreenAware;

public class AnalyticsActivity extends FragmentActivity implements ScreenAware{

	/**
	 * Static, so a single callback is shared by every instance of every subclass; notifyRefresh
	 * does nothing while it is null.
	 */
	private static Refreshable refreshCallback;

	public static void notifyRefresh() {
		if(refreshCallback != null) {
			refreshCallback.refresh();
		}
	}
	
	private final FinishReceiver lifecycleHelper = new FinishReceiver();
	private ListenerDispatcher pauseListeners = new ListenerDispatcher();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN
				| LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		
		AnalyticsActivity.notifyRefresh();
		
		lifecycleHelper.attach(this);
	}
	
	@Override
	protected void onResume() {
		// Set before super.onResume, so the flag is already true while the resume runs.
		VippieApplication.setActivityVisible(true);
		
		super.onResume();
		
		trackScreenView();
	}
	
	public void trackScreenView() {
		EasyTracker tracker = EasyTracker.getInstance(this);
		// "&cd" is the screen-name field, and it gets the runtime class name, so each subclass
		// reports as its own screen.
		tracker.set("&cd", getClass().getName());
		
		tracker.send(MapBuilder.createAppView().build());
	}

	@Override
	protected void onDestroy() {
		lifecycleHelper.detach();
		super.onDestroy();
	}
	
	@Override	
	protected void onPause() {
		super.onPause();
		// Observers hear only about pauses that end the activity, not about ones that merely send
		// it to the background.
		if(this.isFinishing()){
			this.pauseListeners.notifyListeners(this);
		}
		VippieApplication.setActivityVisible(false);	
	}

}
