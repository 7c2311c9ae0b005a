/*
 * Looks up the call rate for a destination prefix through the features' CheckRateSource. onCreate
 * finishes at once when no source exists. Otherwise it binds the result views, wires the check and
 * cancel buttons, and registers RateListener on the source. When EXTRA_PREFIX was supplied, the
 * prefix field and check button are hidden and the lookup starts immediately. Results come back
 * through the listener, and onDestroy removes it so the source stops calling into a dead activity.
 */
package com.selmevo.mobile.dialer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selmevo.mobile.BaseActivity2;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.c.CheckRateListener;
import com.selmevo.mobile.features.c.CheckRateSource;
import com.selmevo.mobile.settings.AccountSettings;
import com.selmevo.mobile.widget.Button;
import com.voipswitch.util.Logger;

public class CheckrateActivity extends BaseActivity2 {

	String prefix;
	EditText prefixField;
	TextView destinationView;
	TextView rateView;
	TextView durationView;
	private Button checkButton;
	private Button cancelButton;
	private TextView titleView;
	
	Handler handler = new CheckrateHandler(this);

	private CheckRateSource rateChecker;
	private CheckRateListener listener = new RateListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rateChecker = VippieApplication.getFeatures().getCheckRateSource();

		// Closing here happens before setContentView, so none of the view fields are bound;
		// onDestroy's null check keeps this path from touching the source.
		if(rateChecker == null) {
			finish();
			return;
		}
		
		setContentView(R.layout.checkrate);
		Intent intent = getIntent();
		prefix = intent.getStringExtra("EXTRA_PREFIX");
		
		titleView = (TextView)findViewById(R.id.checkrate_title);
		titleView.setText(R.string.checkrate_title);
		
		prefixField = (EditText)findViewById(R.id.checkrate_prefix);
		destinationView = (TextView)findViewById(R.id.checkrate_info_destination_value);
		rateView = (TextView)findViewById(R.id.checkrate_info_rate_value);
		durationView = (TextView)findViewById(R.id.checkrate_info_duration_value);

		checkButton = (Button)findViewById(R.id.checkrate_btn_checkrate);
		cancelButton = (Button)findViewById(R.id.checkrate_btn_cancel);
		
		checkButton.setOnClickListener(new CheckClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		
		// Registered before the automatic lookup below, so the result of that request has a
		// listener to reach.
		rateChecker.addListener(listener);
		if(prefix != null) {
		
			prefixField.setVisibility(View.GONE);
			checkButton.setVisibility(View.GONE);
			
			lookupRate();			
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(rateChecker != null) {
			rateChecker.removeListener(listener);
			rateChecker = null;
		}
	}
	
	/**
	 * Does nothing for a null or empty prefix. Otherwise it clears the destination, rate and
	 * duration fields so values from an earlier lookup are not shown beside the new request. It
	 * then sends the account username and password with the prefix. Any exception is only logged,
	 * which leaves the fields empty.
	 */
	protected final void lookupRate() {
		if(prefix != null && prefix.length() != 0) {
			destinationView.setText(null);
			rateView.setText(null);
			durationView.setText(null);
			
			try {
				final AccountSettings settings = VippieApplication.getAccountSettings();			
				rateChecker.checkRate(settings.getUsername(), settings.getPassword(),prefix);
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}
}
