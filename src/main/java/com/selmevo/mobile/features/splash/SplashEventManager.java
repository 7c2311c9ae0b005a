/*
 * Picks the splash layout: the layout of the first event whose day matches the given date, or the
 * default layout otherwise. currentLayout wraps today's lookup, so any Throwable also falls back
 * to the default.
 */
package com.selmevo.mobile.features.splash;

import com.selmevo.mobile.R;
import com.selmevo.mobile.util.DateUtils;
import com.voipswitch.util.Logger;

import java.util.Calendar;
import java.util.Date;

public class SplashEventManager {

	private static int defaultLayout = R.layout.splash;

	private static SplashEvent[] events = new SplashEvent[] {
			new SplashEvent(new Date(114, 1, 14), R.layout.splash_02_14_14) };

	public static int layoutForDate(Date date) {
		// Events are checked in array order, and the first same-day match wins.
		for (SplashEvent event : events) {
			Logger.debug("SplashEventManager date date" + event.date.toString()
					+ date.toString());

			if (DateUtils.isSameDay(date, event.date)) {
				return event.layoutId;
			}
		}

		return defaultLayout;
	}

	public static int layoutForToday() {
		Calendar calendar = Calendar.getInstance();
		// "Today" comes from Calendar.getInstance, which uses the device's default time zone and
		// locale.
		return layoutForDate(calendar.getTime());
	}

	public static int currentLayout() {
		int currentLayout = defaultLayout;

		try {
			currentLayout = layoutForToday();
		} catch (Throwable th) {
			Logger.warn("SplashEventManager sth went wrong getting splash layout ");
		}

		return currentLayout;
	}
}
