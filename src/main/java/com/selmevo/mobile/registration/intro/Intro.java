/*
 * Activity that shows the intro pager and passes touches on the pager to a gesture detector
 * through a touch listener. Swiping past the last page, pressing Back and the slides' skip buttons
 * all go through finishIntro. finishIntro saves the was_intro flag before it starts Main and
 * closes, so skipping also marks the intro as shown.
 */
package com.selmevo.mobile.registration.intro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;

import com.selmevo.mobile.AnalyticsActivity;
import com.selmevo.mobile.Main;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.settings.Settings2;

/**
 * Activity that shows the intro pages for free calls, invites and rates.
 */
public class Intro extends AnalyticsActivity {

	ViewPager viewPager;
	IntroPagerAdapter adapter;
	/**
	 * SwipeGestureListener reads these limits in pixels, with velocity in pixels per second. A
	 * fling must move left more than 120, drift vertically no more than 250 and exceed 200
	 * horizontal speed.
	 */
	final int minSwipeDistance = 120;
	final int maxVerticalDistance = 250;
	final int minSwipeVelocity = 200;
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro_main);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new IntroPagerAdapter(Intro.this, getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		GestureDetector gestureDetector = new GestureDetector(this,
				new SwipeGestureListener(this));

		viewPager.setOnTouchListener(new IntroTouchListener(this, gestureDetector));
	}

	@Override
	public void onBackPressed() {
		finishIntro();
	}

	/**
	 * Moves ahead with animation while another page remains; on the last index (count minus 1) it
	 * finishes instead. With a count of 1 it always finishes.
	 */
	public void showNextPage() {
		if (viewPager.getCurrentItem() + 1 < adapter.getCount()) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1,
					true);
		} else {
			finishIntro();
		}
	}

	public void finishIntro() {
		markIntroShown();
		startActivity(new Intent(this, Main.class));
		finish();
	}

	private void markIntroShown() {
		final Settings2 settings = VippieApplication
				.getInstance().getSettings();
		settings.getEntry("was_intro").setValue(true);
		settings.save();
	}
}
