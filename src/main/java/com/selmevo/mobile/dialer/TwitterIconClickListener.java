package com.selmevo.mobile.dialer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selmevo.mobile.R;

/**
 * Opens the Twitter page in the browser from the help screen.
 */
class TwitterIconClickListener implements View.OnClickListener {

	final HelpActivity activity;

	TwitterIconClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.help_twitter_url))));
	}
}
