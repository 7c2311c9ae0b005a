/*
 * Shows the login layout in an activity whose action bar has neither a home icon nor an up arrow;
 * getActionBarTitle returns null.
 */
package com.selmevo.mobile.registration.id;

import android.os.Bundle;

import com.selmevo.mobile.BaseActivity;
import com.selmevo.mobile.R;

public class LoginActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getSupportActionBar().setDisplayShowHomeEnabled(false);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		setContentView(R.layout.login_activity);
	}
	
	@Override
	public String getActionBarTitle() {
		return null;
	}
	
}
