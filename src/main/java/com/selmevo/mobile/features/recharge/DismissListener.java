/*
 * Closes the dialog whose button was pressed and does nothing more, leaving the recharge screen as
 * it was.
 */
package com.selmevo.mobile.features.recharge;

import android.content.DialogInterface;

/**
 * OK of the billing error dialogs.
 */
class DismissListener implements DialogInterface.OnClickListener {
	final RechargeActivity activity;

	DismissListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
