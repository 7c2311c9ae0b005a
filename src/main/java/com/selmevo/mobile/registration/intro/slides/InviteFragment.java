/*
 * Intro slide for invites. onCreateView finds the views; onActivityCreated then caches the
 * activity, fills the info text with the app name and binds the skip and offer clicks.
 * openOfferLink opens the intro_offer_link string as a VIEW intent, so it relies on the activity
 * cached in onActivityCreated.
 */
package com.selmevo.mobile.registration.intro.slides;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmevo.mobile.BaseFragment;
import com.selmevo.mobile.R;
import com.voipswitch.util.Logger;

/**
 * Intro page for invites.
 */
public class InviteFragment extends BaseFragment {
	private LinearLayout skipLayout;
	private LinearLayout offerLayout;
	private TextView infoText;
	private Activity activity;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.intro_invite, container, false);
		skipLayout = (LinearLayout) root.findViewById(R.id.skip);
		offerLayout = (LinearLayout) root.findViewById(R.id.offer);
		infoText = (TextView) root.findViewById(R.id.info_text);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Logger.info("Fragment invite activity created");

		activity = getActivity();

		// Formats the same way as the free-call slide: app_name fills intro_invite, and the result
		// is rendered as HTML.
		infoText.setText(Html.fromHtml(String.format(
				activity.getString(R.string.intro_invite),
				activity.getString(R.string.app_name))));

		bindClickListeners();

		super.onActivityCreated(savedInstanceState);
	}

	private void bindClickListeners() {
		skipLayout.setOnClickListener(new InviteSkipClickListener(this));
		offerLayout.setOnClickListener(new InviteOfferClickListener(this));
	}

	/**
	 * The system picks the app that handles the URI; if none can, startActivity throws
	 * ActivityNotFoundException, which this method does not catch.
	 */
	protected void openOfferLink() {
		final Uri uri = Uri.parse(activity.getString(R.string.intro_offer_link));
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}
}
