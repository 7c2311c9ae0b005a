/*
 * Base list activity that follows the shared lifecycle pattern: a static refresh callback on
 * create, a FinishReceiver attached from create to destroy, and the visible flag set on resume and
 * cleared on pause. It also offers hideKeyboard, which closes the soft keyboard on demand.
 */
package com.selmevo.mobile;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.selmevo.mobile.ui.ScreenAware;
import com.voipswitch.util.Logger;

public class KeyboardHidingListActivity extends ListActivity implements ScreenAware{
	
	private static Refreshable refreshCallback;	

	public static void notifyRefresh() {
		if(refreshCallback != null) {
			refreshCallback.refresh();
		}
	}
	
	private final FinishReceiver lifecycleHelper = new FinishReceiver();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		KeyboardHidingListActivity.notifyRefresh();
		
		lifecycleHelper.attach(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Unlike the other base activities, the flag is set after super.onResume and cleared
		// before super.onPause.
		VippieApplication.setActivityVisible(true);
	}
	
	@Override
	protected void onPause() {
		VippieApplication.setActivityVisible(false);
		super.onPause();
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
	
	public void hideKeyboard() {
		try {
			final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				// getCurrentFocus returns null when no view has focus; the exception that follows
				// is caught below and only logged, so the keyboard stays as it is.
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), 0);
			}
		} catch (final Exception e) {
			Logger.warn("Problem hiding keyboard, will not hide", e);
		}
	}

	public Context asContext() {
		return this;
	}
	
}
