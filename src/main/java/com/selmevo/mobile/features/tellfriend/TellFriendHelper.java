/*
 * Builds one intent per channel from the invite text and hands it to start, which opens the device
 * app and only logs when none can take it. inviteText formats tell_friend_text with the app name
 * and appends the tell_friend_url string after a space.
 */
package com.selmevo.mobile.features.tellfriend;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.selmevo.mobile.R;
import com.voipswitch.util.Logger;

/**
 * Invites a friend to the app by SMS or e-mail, or shares the app on Facebook or Twitter, through
 * the apps of the device.
 */
public class TellFriendHelper {

	private final Activity activity;

	public TellFriendHelper(Activity activity) {
		this.activity = activity;
	}

	private String inviteText() {
		return activity.getString(R.string.tell_friend_text, activity.getString(R.string.app_name)) + " "
				+ activity.getString(R.string.tell_friend_url);
	}

	/** SMS invite to the number; an empty number lets the user pick the recipient. */
	public void inviteByPhone(String number) {
		// The number is percent-encoded into the smsto URI, so "0 12" becomes "0%2012".
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(number)));
		intent.putExtra("sms_body", inviteText());
		start(intent);
	}

	/**
	 * sendInvite and invite are the same SMS invite under other names.
	 */
	public void sendInvite(String number) {
		inviteByPhone(number);
	}

	public void invite(String number) {
		inviteByPhone(number);
	}

	public void inviteByEmail(String email) {
		// Address, subject and body are each encoded, so spaces or "&" in them cannot break the
		// mailto query.
		openMailto(activity, "mailto:" + Uri.encode(email) + "?subject="
				+ Uri.encode(activity.getString(R.string.tell_friend_subject, activity.getString(R.string.app_name)))
				+ "&body=" + Uri.encode(inviteText()));
	}

	public void shareOnTwitter() {
		start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(inviteText()))));
	}

	public void shareOnFacebook() {
		start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u="
				+ Uri.encode(activity.getString(R.string.tell_friend_url)))));
	}

	public static void openMailto(Activity activity, String mailtoUrl) {
		// A throwaway helper lets this static entry reuse start's fallback for a missing mail app.
		new TellFriendHelper(activity).start(new Intent(Intent.ACTION_SENDTO, Uri.parse(mailtoUrl)));
	}

	private void start(Intent intent) {
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.warn("TellFriendHelper: no app for " + intent.getData(), e);
		}
	}
}
