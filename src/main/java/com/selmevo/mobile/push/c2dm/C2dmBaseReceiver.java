package com.selmevo.mobile.push.c2dm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.voipswitch.util.Logger;

import java.io.IOException;

/**
 * Base class for C2DM receivers. Dispatches the registration, message, retry
 * and logout intents to the matching callbacks.
 * 
 * In most cases only {@link #onMessage2(Context, Intent)} and
 * {@link #onRegistrationError(Context, String)} must be implemented.
 */
public abstract class C2dmBaseReceiver extends BroadcastReceiver {

	private final String senderId;

	/**
	 * @param senderId
	 *            the C2DM sender id, used when the registration is retried
	 */
	public C2dmBaseReceiver(String senderId) {
		this.senderId = senderId;
	}

	/**
	 * Called when a registration token has been received.
	 * 
	 * @param context
	 *            the Context
	 * @param registrationId
	 *            The Google registration token.
	 * @throws IOException
	 *             if user recoverable error occurs in device registration.
	 */
	public void onRegistered2(Context context, String registrationId)
			throws IOException {
	}

	/**
	 * Called when the device has been unregistered.
	 * 
	 * @param context
	 *            the Context
	 */
	public void onUnregistered2(Context context) {
	}

	/**
	 * Called when an error during registration or unregistration occurs.
	 * 
	 * @param context
	 *            the Context
	 * @param errorId
	 *            the error id returned by the registration response
	 */
	public abstract void onRegistrationError(Context context, String errorId);

	/**
	 * Called when a cloud message has been received.
	 */
	protected abstract void onMessage2(Context context, Intent intent);

	/**
	 * Called when a logout intent has been received.
	 */
	public void onLogout(Context context) {
	}
	
    /**
     * Final, so subclasses change behavior only through the callbacks. Actions other than the four
     * below are ignored.
     */
    public final void onReceive2(Context context, Intent intent) {
		Logger.debug("PUSH: C2DMBaseReceiver: intent.getAction(): "
				+ intent.getAction());

		// The RETRY branch receives the alarm scheduled in handleRegistration and registers again
		// with the constructor's senderId.
		if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION"))
			handleRegistration(context, intent);
		else if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE"))
			onMessage2(context, intent);
		else if (intent.getAction().equals("com.google.android.c2dm.intent.RETRY"))
			PushRegistrationState.register(context, senderId);
		else if (intent.getAction().equals("com.google.android.c2dm.intent.LOGOUT"))
			onLogout(context);
	}

	/**
	 * Handles a registration intent: unregistration, an error (with a
	 * scheduled retry when the service is not available) or a new
	 * registration id.
	 * 
	 * @param context
	 *            the Context
	 * @param intent
	 *            the registration intent
	 */
    private void handleRegistration(final Context context, Intent intent) {
        // Only one outcome is handled: "unregistered" wins over "error", and "error" wins over
        // "registration_id".
        String registrationId = intent.getStringExtra("registration_id");
        String error = intent.getStringExtra("error");
        String unregistered = intent.getStringExtra("unregistered");

        Logger.debug("PUSH: dmControl: registrationId = " + registrationId
                + ", error = " + error + ", removed = " + unregistered);

        if (unregistered != null) {
            // Remember we are unregistered
            PushRegistrationState.clearRegistrationId(context);
            onUnregistered2(context);
            return;
        } else if (error != null) {
            // we are not registered, can try again
            PushRegistrationState.clearRegistrationId(context);
            Logger.error("PUSH: Registration error " + error);
            // Every error reaches onRegistrationError, but only SERVICE_NOT_AVAILABLE schedules a
            // retry here.
            onRegistrationError(context, error);
            // Registration failed
            if("SERVICE_NOT_AVAILABLE".equals(error)) {
                long backoff = PushRegistrationState.getBackoff(context) ;
                Logger.debug("PUSH: Scheduling registration retry, backoff = " + backoff);
                Intent retryIntent = new Intent("com.google.android.c2dm.intent.RETRY");
                // With requestCode 0 and flags 0 the same PendingIntent comes back each time, so
                // set() replaces a retry alarm that is still pending instead of adding a second
                // one.
                PendingIntent retryPIntent = PendingIntent.getBroadcast(context,
                        0 /* requestCode */, retryIntent, 0 /* flags */);

                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // ELAPSED_REALTIME counts from boot, so clock changes do not shift the retry, and
                // it does not wake a sleeping device.
                am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + backoff, retryPIntent);

                // Next retry should wait longer.
                backoff *= 2;
                // The alarm uses the current value and the doubled one applies to the next
                // failure, e.g. 30000 ms now, then 60000, then 120000.
                PushRegistrationState.setBackoff(context, backoff);
            }
        } else {
            // Reached when neither "unregistered" nor "error" is set. The id is stored only if
            // onRegistered2 returns normally; on IOException it is only logged.
            try {
                onRegistered2(context, registrationId);
                PushRegistrationState.setRegistrationId(context, registrationId);
            } catch (IOException ex) {
                Logger.error("PUSH: Registration error " + ex.getMessage());
            }
        }
    }
}
