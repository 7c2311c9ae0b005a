package com.selmevo.mobile.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * The ongoing notification of a running service; tapping it opens the given screen.
 */
public class NotificationPresenter {

    public static final int ONGOING_ID = 1;

    private final Context context;

    public NotificationPresenter(Context context) {
        this.context = context;
    }

    /**
     * Shows or replaces the notification. ticker may be null; extras and intentFlags go to the
     * intent that opens activity.
     */
    public void show(int iconRes, String title, String message, String ticker, Class<?> activity, int intentFlags,
                     Bundle extras) {
        Intent intent = new Intent(context, activity);
        intent.addFlags(intentFlags);
        if (extras != null) {
            intent.putExtras(extras);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        Notification notification = ActivityUtils.builder(context)
                .setSmallIcon(iconRes)
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(ticker)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(context, ONGOING_ID, intent, flags))
                .build();
        ActivityUtils.manager(context).notify(ONGOING_ID, notification);
    }

    public void hide() {
        ActivityUtils.manager(context).cancel(ONGOING_ID);
    }
}
