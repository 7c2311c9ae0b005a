/*
 * Lists the available plans. Each time the screen resumes, PlansLoader fetches them, and
 * PlansCallback builds a PlansAdapter and installs this activity as the item click handler. A tap
 * opens PlanInfoActivity with the plan's id, name, price and active flag as extras, and the terms
 * row opens a web view.
 */
package com.selmevo.mobile.features.plans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;

import com.selmevo.mobile.R;
import com.selmevo.mobile.KeyboardHidingListActivity;
import com.selmevo.mobile.dialer.SimpleWebView;
import com.selmevo.mobile.features.plans.tasks.PlanCallback;
import com.selmevo.mobile.features.plans.tasks.PlansLoader;
import com.voipswitch.util.Logger;

public class PlansActivity extends KeyboardHidingListActivity implements OnItemClickListener {
	PlansAdapter adapter;
	private RelativeLayout termsRow;
	Context context;
	/**
	 * Set to this activity in onCreate; PlansCallback attaches it to the list view only after a
	 * successful load.
	 */
	OnItemClickListener itemClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info("PlansActivity onCreate");
		setContentView(R.layout.plansactivity);

		context = PlansActivity.this;
		itemClickListener = this;
		termsRow = (RelativeLayout) findViewById(R.id.plan_terms_row);
		initListeners();
	}

	private void initListeners() {
		termsRow.setOnClickListener(new TermsRowClickListener(this));
	}

	final void openTerms() {
		String termsUri = getString(R.string.plan_terms_uri);
		Intent termsIntent = new Intent(this, SimpleWebView.class);
		SimpleWebView.putUrl(termsIntent, termsUri);
		SimpleWebView.putOption(termsIntent, true);
		this.startActivity(termsIntent);
	}

	@Override
	protected void onResume() {
		// Reloading here rather than in onCreate refreshes the list on return from
		// PlanInfoActivity, for example after a purchase.
		super.onResume();
		loadPlans();
	}

	private void loadPlans() {
		PlanCallback callback = new PlansCallback(PlansActivity.this);
		PlansLoader loader = new PlansLoader(callback, asContext());
		loader.execute();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		PlanItem item = (PlanItem) getListAdapter().getItem(position);
		Intent intent = new Intent(PlansActivity.this, PlanInfoActivity.class);
		// These keys must match what PlanInfoActivity.onCreate reads.
		intent.putExtra("key_id", item.getId());
		intent.putExtra("key_name", item.getName());
		intent.putExtra("key_price", item.getPrice());
		intent.putExtra("key_active", item.isActive());
		PlansActivity.this.startActivity(intent);
	}
}
