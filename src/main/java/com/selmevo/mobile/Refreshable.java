/*
 * Single-method callback that the base activities invoke through their static notifyRefresh
 * methods.
 */
package com.selmevo.mobile;

public interface Refreshable {
	public void refresh();
}
