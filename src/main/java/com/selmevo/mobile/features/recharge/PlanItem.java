package com.selmevo.mobile.features.recharge;

/**
 * A store product offered on the recharge list.
 */
class PlanItem {
	private final String sku;

	PlanItem(String sku) {
		this.sku = sku;
	}

	String getSku() {
		return sku;
	}
}
