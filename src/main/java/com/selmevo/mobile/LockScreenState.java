package com.selmevo.mobile;

import android.app.KeyguardManager;
import android.os.PowerManager;

/**
 * The keyguard lock and wake lock a screen holds while it shows over the lock screen. Setting a
 * new one, or null, gives the previous one back.
 */
public class LockScreenState {

	private KeyguardManager.KeyguardLock keyguardLock;
	private PowerManager.WakeLock wakeLock;

	public synchronized void setKeyguardLock(KeyguardManager.KeyguardLock lock) {
		if (keyguardLock != null && keyguardLock != lock) {
			keyguardLock.reenableKeyguard();
		}
		keyguardLock = lock;
	}

	public synchronized void setWakeLock(PowerManager.WakeLock lock) {
		if (wakeLock != null && wakeLock != lock && wakeLock.isHeld()) {
			wakeLock.release();
		}
		wakeLock = lock;
	}
}
