package com.selmevo.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.selmevo.mobile.ui.ScreenAware;

/**
 * Base for plain screens: ties a finish receiver to the activity's life and tells the app when
 * a screen is in front.
 */
public class BaseActivity2 extends Activity implements ScreenAware {

	private final FinishReceiver lifecycleHelper = new FinishReceiver();
	private boolean attached;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		attached = attach(lifecycleHelper);
	}

	/** Attaches the finish receiver; a screen that must outlive closing the app returns false. */
	protected boolean attach(FinishReceiver listener) {
		listener.attach(this);
		return true;
	}

	public Context getContext() {
		return this;
	}

	public Context getActivityContext() {
		return this;
	}

	@Override
	protected void onResume() {
		VippieApplication.setActivityVisible(true);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		VippieApplication.setActivityVisible(false);
	}

	@Override
	protected void onDestroy() {
		if (attached) {
			lifecycleHelper.detach();
		}
		super.onDestroy();
	}
}
