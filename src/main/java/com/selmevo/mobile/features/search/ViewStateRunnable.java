/*
 * Carries one state value so that ViewStateManager.postState can apply it later through the
 * activity's handler.
 */
package com.selmevo.mobile.features.search;

class ViewStateRunnable implements Runnable {
	final ViewStateManager manager;
	final int state;

	ViewStateRunnable(ViewStateManager manager, int state) {
		this.manager = manager;
		this.state = state;
	}

	@Override
	public void run() {
		manager.showState(state);
	}
}
