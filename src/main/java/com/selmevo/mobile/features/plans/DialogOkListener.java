/*
 * OK button for PlanInfoActivity's message dialogs; it does nothing, so pressing it only closes
 * the dialog.
 */
package com.selmevo.mobile.features.plans;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
	final PlanInfoActivity activity;

	DialogOkListener(PlanInfoActivity of) {
		this.activity = of;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
