package com.selmevo.mobile.features.recharge;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The store products of the recharge list.
 */
class PlanAdapter extends ArrayAdapter<PlanItem> {

	PlanAdapter(Context context, List<PlanItem> items) {
		super(context, android.R.layout.simple_list_item_1, items);
	}
}
