/*
 * Caches the views of one plan list row so PlansAdapter can rebind a recycled row without looking
 * them up again.
 */
package com.selmevo.mobile.features.plans;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selmevo.mobile.widget.TextLengthDependantTextView;

class PlanRowHolder {
	RelativeLayout rowView;
	TextLengthDependantTextView titleView;
	TextLengthDependantTextView descriptionView;
	ImageView arrowView;
	final PlansAdapter adapter;

	PlanRowHolder(PlansAdapter of) {
		this.adapter = of;
	}
}
