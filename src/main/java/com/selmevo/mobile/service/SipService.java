/*
 * Android service that owns the SIP engine's lifetime in this process. Start commands either show
 * a notification, when sent by startNotification, or queue an INIT message on a
 * ServiceMessageHandler running on a private HandlerThread; scheduleDeinit and scheduleFinish
 * queue DEINIT and FINISH, and the schedule methods keep these three from conflicting. init sets
 * up Wi-Fi locks, the deinit receiver, the SIP engine and audio and then posts a state event,
 * while deinit reverses this and may re-queue an INIT that arrived during a pending DEINIT.
 * Clients bind to get a SipServiceBinder.
 */
package com.selmevo.mobile.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;

import com.selmevo.mobile.DialerTabsActivity;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.service.sip.SipEngine;
import com.selmevo.mobile.service.sip.SipException;
import com.selmevo.mobile.service.sip.SipServiceBinder;
import com.selmevo.mobile.util.NotificationPresenter;
import com.voipswitch.media.audio.AudioController;
import com.voipswitch.util.Logger;

public class SipService extends Service {

	/**
	 * Action strings are prefixed with the class name, e.g.
	 * com.selmevo.mobile.service.SipService.SHOW_NOTIFICATION, so they stay unique to this
	 * service.
	 */
	private static final String showNotificationAction = SipService.class.getName() + ".SHOW_NOTIFICATION";
	static final String deinitAction = SipService.class.getName() + ".SERVICE_DEINIT";

	/**
	 * Static, so the Wi-Fi locks outlive a single service instance within the process; a null
	 * field means no lock object is kept.
	 */
	private static WifiManager.WifiLock wifiLock;

	private static WifiManager.WifiLock wifiHighPerfLock;

	private final SipServiceBinder binder = new SipServiceBinder();

	private AudioController audioHandler;

	private ServiceMessageHandler eventHandler;

	private BroadcastReceiver deinitReceiver;
	/**
	 * Set when an INIT request arrives while a DEINIT is queued; deinit consumes it and queues the
	 * INIT, and scheduleDeinit clears it.
	 */
	private boolean initPending;
	private HandlerThread handlerThread = null;

	private NotificationPresenter notificationPresenter;

	/**
	 * Builds the broadcast for deinitAction that the receiver registered by init listens for, with
	 * the delay in the delay extra.
	 */
	public static Intent createDeinitIntent(int delay) {
		Intent intent = new Intent(deinitAction);

		intent.putExtra("delay", delay);

		return intent;
	}

	/**
	 * Sends the notification request through startService so onStartCommand shows it instead of
	 * scheduling INIT; null strings and extras are left out of the intent, and the activity is
	 * passed by class name.
	 */
	public static void startNotification(Context context, int resId, String title, String message, String tickerText, String activity,
									int flags, Bundle extras) {
		Intent intent = new Intent(context, SipService.class);
		intent.setAction(showNotificationAction);

		intent.putExtra("icon_res_id", resId);
		if (title != null) {
			intent.putExtra("title", title);
		}
		if (message != null) {
			intent.putExtra("text", message);
		}
		if (tickerText != null) {
			intent.putExtra("ticker_text", tickerText);
		}
		if (activity != null) {
			intent.putExtra("activity", activity);
		}
		intent.putExtra("activity_flags", flags);

		if (extras != null) {
			intent.putExtra("activity_extras", extras);
		}

		context.startService(intent);
	}

	private void showNotification(Intent intent) {
		try {
			int resId = intent.getIntExtra("icon_res_id", R.drawable.icon_inactive);
			String title = intent.getStringExtra("title");
			String message = intent.getStringExtra("text");
			String tickerText = intent.getStringExtra("ticker_text");
			// A missing or unknown activity name throws here, and the catch below logs it so no
			// notification is shown.
			Class<?> activity = Class.forName(intent.getStringExtra("activity"));
			int flags = intent.getIntExtra("activity_flags", 0);
			Bundle extras = intent.getBundleExtra("activity_extras");

			notificationPresenter.show(resId, title, message, tickerText, activity, flags, extras);

		} catch (Throwable t) {
			Logger.warn("SipService show notification error: " + t, t);
		}
	}

	private void registerDeinitReceiver() {
		// Registers at most once; on failure the field stays null so a later init can retry.
		if (deinitReceiver == null) {
			try {
				IntentFilter filter = new IntentFilter();
				filter.addAction(deinitAction);
				deinitReceiver = new DelayBroadcastReceiver(this);
				this.registerReceiver(deinitReceiver, filter);
			} catch (Exception e) {
				Logger.error("SipService error while registering receiver");
				deinitReceiver = null;
			}
		}
	}

	private void unregisterDeinitReceiver() {
		if (deinitReceiver != null) {
			try {
				unregisterReceiver(deinitReceiver);
			} catch (Exception e) {
				Logger.error("SipService error while unregistering receiver");
			}

			// Cleared even when unregistering fails, so registerDeinitReceiver can register again.
			deinitReceiver = null;
		}
	}

	/**
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public synchronized void onCreate() {
		Logger.info("SipService: onCreate pid: " + Process.myPid());
		super.onCreate();

		notificationPresenter = new NotificationPresenter(this);

		String noNewTabTitle = getString(R.string.app_name);

		// An inactive-icon notification is shown from creation on, before the engine is
		// initialized.
		notificationPresenter.show(R.drawable.icon_inactive, noNewTabTitle, "", null, DialerTabsActivity.class, 0, null);

		installCrashHandler();

		if (handlerThread == null) {
			handlerThread = new HandlerThread("SipServiceThread", Process.THREAD_PRIORITY_DEFAULT);
			handlerThread.start();
		}

		// INIT, DEINIT and FINISH requests are queued on this handler, so they run one at a time
		// on the background looper.
		eventHandler = new ServiceMessageHandler(this, handlerThread.getLooper());
	}

	// message codes: 1 = INIT, 2 = DEINIT, 3 = FINISH
	private synchronized void scheduleInit() {
		// Example: if a delayed DEINIT is queued and a start command arrives, a queued FINISH is
		// dropped, initPending becomes true and no INIT is sent until deinit runs and calls
		// scheduleInit again.
		if (eventHandler.hasMessages(3)) {
			Logger.debug("SipService removed FINISH requests");
			eventHandler.removeMessages(3);
		}
		if (eventHandler.hasMessages(2)) {
			initPending = true;
			Logger.debug("SipService INIT will be scheduled after pending DEINIT will be finished");
		} else {
			eventHandler.sendEmptyMessage(1);
		}
	}

	synchronized void scheduleDeinit(int delay) {
		Logger.debug("SipService scheduling DEINIT - delay:" + delay);
		initPending = false;
		// A second request while one is queued is dropped, so the earlier delay stands.
		if (!eventHandler.hasMessages(2)) {
			eventHandler.sendEmptyMessageDelayed(2, delay);
			Logger.debug("SipService scheduled DEINIT");
		} else {
			Logger.error("SipService DEINIT already scheduled");
		}
	}

	final synchronized void scheduleFinish() {
		Logger.debug("SipService scheduling FINISH");

		// A queued INIT blocks FINISH here, and scheduleInit removes a queued FINISH, so INIT wins
		// in either order.
		if (!eventHandler.hasMessages(1)) {
			eventHandler.sendEmptyMessage(3);
			Logger.debug("SipService scheduled finish");
		} else {
			Logger.debug("SipService FINISH not scheduled because of pending INIT");
		}
	}

	private void installCrashHandler() {
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		// The previous default handler is passed on to the new one; each onCreate installs
		// another.
		Thread.setDefaultUncaughtExceptionHandler(new LoggingExceptionHandler(this, old));

	}

	private synchronized boolean isInited() {
		return SipEngine.isInitialized();
	}

	@Override
	public void onDestroy() {
		Logger.verbose("SipService: onDestroy");
		deinit();

		notificationPresenter.hide();

		// deinit runs before the thread quits; quit drops any INIT, DEINIT or FINISH messages
		// still queued.
		handlerThread.quit();
		handlerThread = null;

		super.onDestroy();
		Logger.verbose("SipService: onDestroy finished");
	}

	@Override
	public IBinder onBind(Intent intent) {
		Logger.verbose("SipService: onBind: " + intent);
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Logger.verbose("SipService: onUnbind: " + intent);
		return super.onUnbind(intent);
	}

	private boolean handleShowNotification(Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (showNotificationAction.equals(action)) {
				showNotification(intent);
				return true;
			}
		}

		return false;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		try {
			Logger.verbose("SipService: onStartCommand: " + intent);

			// START_STICKY lets the system restart the service with a null intent, which is not a
			// notification request and so schedules INIT.
			boolean handled = handleShowNotification(intent);
			if (!handled) {
				scheduleInit();
			}

		} catch (Exception e) {
			Logger.error("SipService: onStartCommand error: " + e);
		}

		return Service.START_STICKY;
	}

	final void deinit() {
		try {
			// Wi-Fi locks are released even when the engine was never initialized.
			releaseWifiLocks();

			Logger.debug("SipService deiniting...");

			if (isInited()) {
				unregisterDeinitReceiver();
				release();

				Logger.debug("SipService deinited");
			} else {
				Logger.warn("SipService deinit skipped - service not inited");
			}

			// Checked whether or not release happened, so an INIT requested during a pending
			// DEINIT is queued now.
			if (initPending) {
				Logger.debug("SipService scheduling waiting INIT");

				initPending = false;
				scheduleInit();
			}

		} catch (Exception e) {
			Logger.error("SipService: Error while deiniting:" + e);
		}
	}

	final void init() {
		// hand the service context to the SIP engine
		SipEngine.setContext(this);

		try {
			// An already-initialized engine skips setup and only posts SERVICE_ALREADY_INITED, so
			// repeated start commands do not set up twice.
			if (!isInited()) {
				Logger.verbose("SipService: Initializing...");

				acquireWifiLocks();
				registerDeinitReceiver();

				// initialize sip stack
                SipEngine.initialize();

                SipEngine.start(getApplicationContext());



				startAudio();

				Logger.info("SipService: Initialized");
				postStateEvent("com.selmevo.mobile.SERVICE_INITED");
			} else {
				Logger.warn("SipService: Already inited");
				postStateEvent("com.selmevo.mobile.SERVICE_ALREADY_INITED");
			}
		} catch (SipException e) {
			// A SipException from initialize or start skips startAudio and the SERVICE_INITED
			// event and is only logged.
			Logger.info(e);
		}

		Logger.verbose("SipService: Initializing - finished");
	}

	private void startAudio() {
		if (audioHandler == null) {
			// The controller is created once and restarted on each init.
			audioHandler = new AudioController(this);
		}

		audioHandler.start();
	}

	private void postStateEvent(String state) {
		// Posted to the handler rather than run inline, so the task runs on the handler thread,
		// after any message it is currently handling.
		eventHandler.post(new ActionBroadcastTask(this, state));
	}

	private void release() {
		Logger.verbose("SipService: Releasing...");

		stopAudio();

		try {
			SipEngine.release();
		} catch (SipException e) {
			Logger.info(e);
		}

		// The restartOnRelease setting picks between restarting after release and the plain
		// release notification to the application.
		if (VippieApplication.getSettings().isRestartOnReleaseEnabled()) {
			VippieApplication.restartAfterRelease();
		} else {
			VippieApplication.onServiceReleased();
		}

		Logger.verbose("SipService: Releasing - finished");
	}

	private void stopAudio() {
		if (audioHandler != null) {
			audioHandler.stop();
		}
	}

	private synchronized void acquireWifiLocks() {
		WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		if (wifiLock == null) {
			try {
				Logger.debug("SipService acquiring WIFI_MODE_FULL wifi lock...");
				wifiLock = wifiMgr.createWifiLock(WifiManager.WIFI_MODE_FULL, VippieApplication.class.getSimpleName());
				// Acquired only when not held already; on any error the field is reset so the next
				// init tries again.
				if (!wifiLock.isHeld()) {
					wifiLock.acquire();
					Logger.debug("SipService WIFI_MODE_FULL wifi lock acquired");
				}
			} catch (Exception e) {
				Logger.error("SipService Error acquiring WIFI_MODE_FULL wifi lock: " + e);
				wifiLock = null;
			}
		}

		if (wifiHighPerfLock == null) {
			try {
				Logger.debug("SipService acquiring WIFI_MODE_FULL_HIGH_PREF wifi lock...");
				wifiHighPerfLock = wifiMgr.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, VippieApplication.class.getSimpleName());
				if (!wifiHighPerfLock.isHeld()) {
					wifiHighPerfLock.acquire();
					Logger.debug("SipService WIFI_MODE_FULL_HIGH_PREF wifi lock acquired");
				}
			} catch (Exception e) {
				Logger.error("SipService Error acquiring WIFI_MODE_FULL_HIGH_PREF wifi lock: " + e);
				wifiHighPerfLock = null;
			}
		}
	}

	private synchronized void releaseWifiLocks() {
		if (wifiLock != null) {
			try {
				if (wifiLock.isHeld()) {
					wifiLock.release();
					// The field is set to null only after a successful release.
					wifiLock = null;
					Logger.debug("SipService WIFI_MODE_FULL wifi lock released");
				}
			} catch (Exception e) {
				Logger.error("SipService Error releasing WIFI_MODE_FULL wifi lock: " + e);
			}
		}

		if (wifiHighPerfLock != null) {
			try {
				if (wifiHighPerfLock.isHeld()) {
					wifiHighPerfLock.release();
					wifiHighPerfLock = null;
					Logger.debug("SipService WIFI_MODE_FULL_HIGH_PREF wifi lock released");
				}
			} catch (Exception e) {
				Logger.error("SipService Error releasing WIFI_MODE_FULL_HIGH_PREF wifi lock: " + e);
			}
		}
	}
}
