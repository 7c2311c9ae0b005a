package com.selmevo.mobile.util;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.voipswitch.util.Logger;

import java.lang.ref.WeakReference;

/**
 * Shows dialogs over whichever screen of the app is in front. The application registers
 * {@link #TRACKER} so the front activity is known.
 */
public class GlobalDialog {

    private static WeakReference<Activity> front = new WeakReference<Activity>(null);

    /**
     * Follows which activity is resumed.
     */
    public static final Application.ActivityLifecycleCallbacks TRACKER = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            front = new WeakReference<Activity>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (front.get() == activity) {
                front = new WeakReference<Activity>(null);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * On the main thread, asks factory for a dialog bound to the front activity and shows it. With
     * no screen in front nothing is shown.
     */
    public static void show(final DialogFactory factory) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Activity activity = front.get();
                if (activity == null || activity.isFinishing()) {
                    Logger.warn("GlobalDialog: no screen in front, dialog skipped");
                    return;
                }
                Dialog dialog = factory.createDialog(activity);
                dialog.setOnDismissListener(factory.getDismissListener());
                dialog.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
