package com.selmevo.mobile.dialer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selmevo.mobile.R;

/**
 * Opens the FAQ page in the browser from the help screen.
 */
class FaqClickListener implements View.OnClickListener {

	final HelpActivity activity;

	FaqClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.help_faq_url))));
	}
}
