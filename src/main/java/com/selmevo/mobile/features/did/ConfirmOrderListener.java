/*
 * Positive-button handler of the purchase confirmation dialog. It starts buying the offer and area
 * captured when the dialog was built, then dismisses the dialog.
 */
package com.selmevo.mobile.features.did;

import android.content.DialogInterface;

class ConfirmOrderListener implements DialogInterface.OnClickListener {

	final DidActivity activity;

	final DidOffer offer;
	final AreaOffer area;

	ConfirmOrderListener(DidActivity activity, DidOffer offer, AreaOffer area) {
		super();
		this.activity = activity;
		this.offer = offer;
		this.area = area;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		activity.provider.buyDid(offer, area);
		dialog.dismiss();
	}

}
