/*
 * Callback that receives each RateInfo a check-rate source reports.
 */
package com.selmevo.mobile.features.c;

public interface CheckRateListener {
	void onRateInfo(RateInfo ri);
}
