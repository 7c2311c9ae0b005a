/*
 * Shows one plan, read from intent extras, and lets the user buy it. onCreate fills the views,
 * wires the listeners and then loads the plan's terms list through PlanInfoLoader. A tap on the
 * buy row runs the confirm dialog and the purchase task, whose reply BuyCallback applies back to
 * this activity. Package-private fields such as planId, buyNowText, context and termsCallback are
 * shared with those helper classes.
 */
package com.selmevo.mobile.features.plans;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmevo.mobile.R;
import com.selmevo.mobile.KeyboardHidingListActivity;
import com.selmevo.mobile.dialer.SimpleWebView;
import com.selmevo.mobile.features.plans.tasks.PlanCallback;
import com.selmevo.mobile.features.plans.tasks.PlanInfoLoader;
import com.selmevo.mobile.widget.TitleBar;

public class PlanInfoActivity extends KeyboardHidingListActivity {
	private TitleBar titleBar;
	private TextView priceView;
	private String planName;
	int planId;
	private double planPrice;
	private PlanCallback infoCallback;
	TextView buyNowText;
	Context context;
	/**
	 * Holds the BuyCallback that receives purchase replies, while infoCallback holds the
	 * TermsCallback.
	 */
	PlanCallback termsCallback;
	private RelativeLayout buyRow;
	private boolean active;
	private RelativeLayout termsRow;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plan_info_activity);

		Bundle extras = getIntent().getExtras();
		// These keys must match the extras PlansActivity puts in onItemClick; a missing key yields
		// 0, null or false.
		planId = extras.getInt("key_id");
		planName = extras.getString("key_name");
		planPrice = extras.getDouble("key_price");
		active = extras.getBoolean("key_active");
		buyRow = (RelativeLayout) findViewById(R.id.plan_info_row_buy_click_receiver);
		titleBar = (TitleBar) findViewById(R.id.plan_info_name);
		priceView = (TextView) findViewById(R.id.plan_info_row_value);
		buyNowText = (TextView) findViewById(R.id.plan_info_buynow_text);
		termsRow = (RelativeLayout) findViewById(R.id.plan_terms_row);

		context = PlanInfoActivity.this;

		if (active) {
			buyNowText.setText(R.string.plan_info_plan_active);
		}

		if (active) {
			buyRow.setClickable(false);
		}

		// The price is cut to whole units before display, so 9.99 shows as "9$".
		priceView.setText((int) planPrice + "$");

		titleBar.setLabel(planName);

		// initListeners must run first because it creates infoCallback; otherwise the loader would
		// receive null.
		initListeners();
		PlanInfoLoader loader = new PlanInfoLoader(infoCallback, planId);
		loader.execute();
	}

	private void initListeners() {
		// Setting a click listener makes the row clickable again, so an active plan gets none
		if (!active) {
			buyRow.setOnClickListener(new BuyClickListener(this));
		}

		infoCallback = new TermsCallback(this);

		termsCallback = new BuyCallback(this);

		termsRow.setOnClickListener(new TermsClickListener(this));
	}

	final void openTerms() {
		String termsUri = getString(R.string.plan_info_terms_uri);
		Intent termsIntent = new Intent(this, SimpleWebView.class);
		SimpleWebView.putUrl(termsIntent, termsUri);
		SimpleWebView.putOption(termsIntent, true);
		this.startActivity(termsIntent);
	}

	final void showToast(String value) {
		Toast toast = Toast.makeText(context, value, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Dialogs and toasts use the context field, which onCreate sets, so they work only after
	 * onCreate.
	 */
	final void showDialog(String value) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context); 
		builder.setMessage(value);
		builder.setPositiveButton("OK", new DialogOkListener(this));
		builder.show();
	}
}
