/*
 * Callbacks the dialpad code calls into: back clicks reach onBackPressed, and matching search
 * results call setDialpadVisible(true).
 */
package com.selmevo.mobile.dialer.widget;

import com.selmevo.mobile.features.c.RateInfo;

/**
 * Callbacks for dialpad events.
 */
public interface DialpadCallback {

	void onReset();

	void onCodeChanged(int code);

	void onCallInfo(RateInfo info);

	void onNumberSelected(String number, int type);

	void setDialpadVisible(boolean b);

	void onBackPressed();
}
