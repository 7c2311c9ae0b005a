/*
 * Hosts the two-page registration pager and mirrors it in action-bar tabs. onCreate builds the
 * adapter, then setupTabs adds one styled tab per page and wires a tab listener and a page
 * listener so that either control moves the other. The intent's "start_tab" extra, set by
 * withLoginTab (0) or withSignUpTab (1), picks the first page shown; without it the pager stays on
 * its default page. A new intent jumps to the login page and prefills it, and toggleMode swaps the
 * second page between its two fragments.
 */
package com.selmevo.mobile.registration.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;

import com.selmevo.mobile.R;
import com.selmevo.mobile.registration.id.LoginFragment;
import com.selmevo.mobile.ui.TitleSpan;
import com.voipswitch.util.Logger;

public class RegistrationActivity extends AppCompatActivity implements ToggleModeListener {

	ViewPager viewPager;
	private RegistrationPagerAdapter pagerAdapter;
	ActionBar actionBar;

	/**
	 * Returns the same intent it was given, so the call can be chained while the intent is being
	 * built.
	 */
	public static Intent withLoginTab(Intent intent) {
		intent.putExtra("start_tab", 0);
		return intent;
	}

	public static Intent withSignUpTab(Intent intent) {
		intent.putExtra("start_tab", 1);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.registration_main);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new RegistrationPagerAdapter(this, this.getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		setupTabs();
	}

	private void setupTabs() {
		// actionBar must be set here, before setupTitle and the tab loop use it and before
		// PageChangeListener can call back into it.
		actionBar = getSupportActionBar();
		setupTitle();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS); // tab navigation
		TabSelectionListener tabListener = new TabSelectionListener(this);
		// One tab per adapter page. getCount() returns 2, matching the two titles in titleResIds.
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			SpannableString title = new SpannableString(pagerAdapter.getPageTitle(i));
			title.setSpan(new TitleSpan(), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ActionBar.Tab tab = actionBar.newTab().setText(title).setTabListener(tabListener);
			actionBar.addTab(tab);
		}
		// The page listener is attached only after every tab exists, since it selects tabs by page
		// index.
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		selectStartTab(getIntent());
	}

	private void setupTitle() {
		SpannableString title = new SpannableString(getString(R.string.app_name));
		title.setSpan(new TitleSpan(), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		actionBar.setTitle(title);
	}

	private void selectStartTab(Intent intent) {
		// -1 marks a missing extra, and in that case the pager is left on the page it already
		// shows.
		int index = intent.getIntExtra("start_tab", -1);
		if (index > -1) {
			viewPager.setCurrentItem(index);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		viewPager.setCurrentItem(0, true);
		try {
			// getItem(0) hands back the adapter's stored LoginFragment rather than a new one, so
			// prefilling it reaches the login page; any failure here is logged and the intent is
			// still stored.
			LoginFragment login = (LoginFragment) pagerAdapter.getItem(0);
			login.prefillFromIntent(intent);
		} catch (Exception e) {
			Logger.warn("RegistrationActivity: uuups, sth went wrong when setting extra", e);
		}
		// Storing the new intent means later getIntent calls, such as the login page's deep-link
		// check in onResume, see this intent rather than the first one.
		this.setIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void toggleMode() {
		// Read page 1 before flipping emailMode, because getItem(1) depends on the flag.
		Fragment oldFragment = pagerAdapter.getItem(1);
		pagerAdapter.emailMode = !pagerAdapter.emailMode;
		pagerAdapter.switchFragment(viewPager, oldFragment, pagerAdapter.getItem(1));
		pagerAdapter.notifyDataSetChanged();
	}
}
