/*
 * Cancel button of the buy confirmation dialog; it takes no action, so the dialog just closes and
 * nothing is bought.
 */
package com.selmevo.mobile.features.plans;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
final BuyClickListener owner;

CancelClickListener(BuyClickListener of) {
	this.owner = of;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	// Dismisses the dialog without further action
}
}
