/*
 * Holds a partial CPU wake lock for a bounded time: acquireFor acquires the lock once more and
 * restarts a one-shot Timer whose ReleaseTimerTask calls back onReleaseTimerFired, which releases
 * every hold. The PowerManager lock is created lazily and dropped after a full release, so the
 * next acquire builds a new one. The public and callback methods are synchronized on this object,
 * keeping the lock, timer and current task consistent between callers and the timer thread.
 */
package com.selmevo.mobile.service;

import android.content.Context;
import android.os.PowerManager;

import java.util.Timer;
import java.util.TimerTask;

import com.voipswitch.util.Logger;

public class CpuWakeLock {

	private PowerManager.WakeLock wakeLock;
	private Timer releaseTimer;
	private TimerTask releaseTask;
	private Context context;

	public CpuWakeLock(Context context) {
		this.context = context;
	}

	/**
	 * Acquires the wake lock and schedules its release.
	 * @param periodInMilis time to keep wake lock on
	 */
	public synchronized void acquireFor(long periodInMilis) {
		Logger.verbose(String.format("CpuWakeLock acquiring for %d ms...", periodInMilis));
		try {
			ensureWakeLock();
			// Wake locks are reference counted by default, so two acquireFor calls add two holds;
			// the later timer replaces the earlier one and the release loop clears both.
			wakeLock.acquire();
			Logger.debug("CpuWakeLock acquired");
			scheduleRelease(periodInMilis);
		} catch (Exception error) {
			Logger.warn("CpuWakeLock error acquiring wake lock: " + error);
		}
	}

	private synchronized void scheduleRelease(long periodInMilis) {
		cancelReleaseTimer();
		Logger.verbose("CpuWakeLock scheduling relase timer...");

		releaseTimer = new Timer();
		releaseTask = new ReleaseTimerTask(this);
		try {
			releaseTimer.schedule(releaseTask, periodInMilis);
			Logger.debug(String.format("CpuWakeLock relase timer scheduled for %d ms", periodInMilis));
		} catch (Exception error) {
			Logger.warn("CpuWakeLock release timer schedule error: " + error);
			cancelReleaseTimer();
		}
	}

	private synchronized void cancelReleaseTimer() {
		Logger.verbose("CpuWakeLock cancelling relase timer");

		if (releaseTimer != null) {
			try {
				releaseTimer.cancel();
				Logger.debug("CpuWakeLock relase timer cancelled");
			} catch (Exception error) {
				Logger.warn("CpuWakeLock relase timer cancel error: " + error);
			}

			clearTimer();
		} else {
			Logger.verbose("CpuWakeLock no relase timer scheduled");
		}
	}

	private void clearTimer() {
		releaseTimer = null;
		releaseTask = null;
	}

	synchronized void onReleaseTimerFired(TimerTask task) {
		// A task from a timer that was cancelled or replaced may still run; comparing identity
		// with the current task makes such stale callbacks do nothing.
		if (task == releaseTask) {
			Logger.verbose("CpuWakeLock relase timer launched");

			cancelReleaseTimer();
			releaseWakeLock();
		}
	}

	private void ensureWakeLock() {
		if (wakeLock == null) {
			Logger.verbose("CpuWakeLock initializing");

			PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Vippie");
		}
	}

	private void dropWakeLockIfUnheld() {
		if (!wakeLock.isHeld()) {
			wakeLock = null;
		}
	}

	public synchronized void releaseWakeLock() {
		Logger.verbose("CpuWakeLock: releasing wake lock until ref count is zero");
		if (wakeLock == null) {
			Logger.verbose("CpuWakeLock: no wake lock");
			return;
		}

		try {
			// Releasing until isHeld is false undoes every acquire, e.g. three acquireFor calls
			// need three release calls here.
			while (wakeLock.isHeld()) {
				wakeLock.release();
			}

			Logger.info("CpuWakeLock: wake lock released");
		} catch (Exception error) {
			Logger.warn("CpuWakeLock error releasing wake lock: " + error);
		}

		dropWakeLockIfUnheld();
		cancelReleaseTimer();
	}

}
