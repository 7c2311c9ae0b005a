/*
 * Runnable that calls RechargeActivity.finalizeTransactions with one purchase's data and
 * signature. onActivityResult runs it on a new thread because that call uses executeSync.
 */
package com.selmevo.mobile.features.recharge;

class BillingFinalizeTask implements Runnable {
	final RechargeActivity activity;
	final String purchaseData;
	final String signature;

	BillingFinalizeTask(RechargeActivity activity, final String purchaseData, final String signature) {
		this.activity = activity;
		this.purchaseData = purchaseData;
		this.signature = signature;
	}
	
	@Override
	public void run() {
		this.activity.finalizeTransactions(this.purchaseData, this.signature);
	}
}
