package com.selmevo.mobile.dialer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selmevo.mobile.R;

/**
 * Opens the Twitter page, from its text in the browser.
 */
class TwitterTextClickListener implements View.OnClickListener {
	final HelpActivity activity;

	TwitterTextClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.help_twitter_url))));
	}
}
