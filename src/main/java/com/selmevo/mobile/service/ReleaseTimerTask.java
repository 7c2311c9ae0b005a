/*
 * Timer task that reports its own firing back to the CpuWakeLock that scheduled it.
 */
package com.selmevo.mobile.service;

import java.util.TimerTask;

class ReleaseTimerTask extends TimerTask {

	final CpuWakeLock owner;

	ReleaseTimerTask(CpuWakeLock owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.onReleaseTimerFired(this);
	}

}
