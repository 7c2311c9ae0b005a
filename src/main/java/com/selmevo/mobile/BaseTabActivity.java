/*
 * Base TabActivity with the same window setup as AnalyticsActivity: the keyboard is hidden, the
 * window pans, and the format is RGBA_8888. It adds the shared lifecycle pattern: a static refresh
 * callback fired from onCreate, a FinishReceiver tied to create and destroy, the visible flag
 * raised on resume and lowered on pause, and observers notified only when a pause finishes the
 * activity.
 */
package com.selmevo.mobile;

import android.app.TabActivity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;

import com.selmevo.mobile.ui.ScreenAware;

public class BaseTabActivity extends TabActivity implements ScreenAware {
	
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
		
		// ADJUST_PAN pans the window instead of resizing it when the keyboard appears, and
		// ALWAYS_HIDDEN keeps the keyboard closed when the screen opens.
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN 
				| LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().setFormat(PixelFormat.RGBA_8888);	
		
		BaseTabActivity.notifyRefresh();
		
		lifecycleHelper.attach(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		lifecycleHelper.detach();
		super.onDestroy();
	}
	
	@Override	
	protected void onPause() {
		super.onPause();
		if(this.isFinishing()){
			this.pauseListeners.notifyListeners(this);
		}
		// Cleared on every pause, whether or not the activity is finishing.
		VippieApplication.setActivityVisible(false);	
	}
	
	@Override
	protected void onResume() {
		
		VippieApplication.setActivityVisible(true);
		super.onResume();		
	}

}
