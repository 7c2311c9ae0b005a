/*
 * Holds the TopUpActivity that registers this object as the page's cpjs interface.
 */
package com.selmevo.mobile.features.recharge;

public class TopUpJsBridge {
	final TopUpActivity activity;

	TopUpJsBridge(TopUpActivity activity) {
		this.activity = activity;
	}
}
