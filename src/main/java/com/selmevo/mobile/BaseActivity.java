package com.selmevo.mobile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selmevo.mobile.ui.ScreenAware;

/**
 * Base for action-bar screens: the bar shows the screen's title, and the close-app broadcast
 * finishes the screen.
 */
public class BaseActivity extends AppCompatActivity implements ScreenAware {

	private final FinishReceiver lifecycleHelper = new FinishReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getActionBarTitle();
		if (title != null && getSupportActionBar() != null) {
			getSupportActionBar().setTitle(title);
		}
		lifecycleHelper.attach(this);
	}

	/** The title shown in the action bar; null keeps the default. */
	public String getActionBarTitle() {
		return null;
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
		lifecycleHelper.detach();
		super.onDestroy();
	}
}
