/*
 * Caches one number row's views and is stored as the row's tag, so a recycled row skips the
 * lookups. bindViews fills each field, and a field is null if its id is not found. Rate listeners
 * keep the holder to reach that row's switchers.
 */
package com.selmevo.mobile.contacts;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

class ViewHolder {
	TextView numberType;
	TextView number;
	ImageView platformIcon;
	LinearLayout freeCallRow;
	LinearLayout freeSmsRow;
	LinearLayout shareRow;
	ImageView shareImage;
	ViewSwitcher callRateSwitcher;
	ViewSwitcher smsRateSwitcher;
	TextView callRate;
	TextView smsRate;
	ImageButton freeCallButton;
	ImageButton freeVideoButton;
	ImageButton freeSmsButton;
	ImageButton intCallButton;
	LinearLayout intCallRow;
	LinearLayout intSmsRow;
	ImageButton intSmsButton;

	final ContactInfoAdapter adapter;

	ViewHolder(ContactInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
