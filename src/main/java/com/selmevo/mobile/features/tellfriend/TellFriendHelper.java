package com.selmevo.mobile.features.tellfriend;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.selmevo.mobile.R;
import com.voipswitch.util.Logger;

/**
 * Tells friends about the app through the phone's share intents.
 */
public class TellFriendHelper {

	private final Activity activity;

	public TellFriendHelper(Activity activity) {
		this.activity = activity;
	}

	private String inviteText() {
		return activity.getString(R.string.tell_friend_text, activity.getString(R.string.app_name));
	}

	public void shareOnTwitter() {
		open("https://twitter.com/intent/tweet?text=" + Uri.encode(inviteText()));
	}

	public void shareOnFacebook() {
		open("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(activity.getString(R.string.tell_friend_url)));
	}

	private void open(String url) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			Logger.error("TellFriendHelper: no app for " + url, e);
		}
	}

	/** Sends the invite text to a phone number as an SMS draft. */
	public void invite(String number) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", inviteText());
		start(activity, intent);
	}

	/** Opens a mail draft from a mailto: URL. */
	public static void openMailto(Activity activity, String url) {
		start(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
	}

	private static void start(Activity activity, Intent intent) {
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.error("TellFriendHelper: no app for " + intent.getData(), e);
		}
	}
}
