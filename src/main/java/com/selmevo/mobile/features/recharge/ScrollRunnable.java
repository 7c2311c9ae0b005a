package com.selmevo.mobile.features.recharge;

/**
 * Scrolls the freshly loaded rates into view.
 */
class ScrollRunnable implements Runnable {
	final RechargeActivity activity;

	ScrollRunnable(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollDown();
	}
}
