package com.selmevo.mobile.dialer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selmevo.mobile.Main;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.splash.SplashEventManager;
import com.selmevo.mobile.registration.intro.Intro;

/**
 * The launcher: shows the splash of the day, then goes on to the intro on the first run and to
 * Main after it.
 */
public class SplashActivity extends Activity {

	static final long SPLASH_DELAY = 1500;

	private SplashHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(SplashEventManager.currentLayout());
		handler = new SplashHandler(this);
		handler.sendEmptyMessageDelayed(0, SPLASH_DELAY);
	}

	@Override
	protected void onDestroy() {
		handler.removeMessages(0);
		super.onDestroy();
	}

	void proceed() {
		boolean introShown = VippieApplication.getSettings().getEntry("was_intro").getBoolean();
		startActivity(new Intent(this, introShown ? Main.class : Intro.class));
		finish();
	}
}
