/*
 * Reasons passed to refresh; each service decides which ones it handles.
 */
package com.selmevo.mobile.features.balance;

public enum BalanceTrigger {
	ON_REGISTRATION, REFRESH
}
