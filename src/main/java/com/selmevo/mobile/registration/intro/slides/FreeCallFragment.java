/*
 * Intro slide for free calls. onCreateView inflates the layout and finds the views;
 * onActivityCreated then builds the share helper, fills the info text and wires the tweet,
 * Facebook and skip buttons. The click listeners call back into this fragment, so the views must
 * be found before bindClickListeners runs.
 */
package com.selmevo.mobile.registration.intro.slides;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmevo.mobile.BaseFragment;
import com.selmevo.mobile.R;
import com.selmevo.mobile.features.tellfriend.TellFriendHelper;
import com.voipswitch.util.Logger;

/**
 * Intro page for free calls.
 */
public class FreeCallFragment extends BaseFragment {
	private LinearLayout skipLayout;
	private ImageButton tweetButton;
	private ImageButton faceButton;
	private TextView infoText;
	private Activity activity;
	/**
	 * Package-visible so TweetClickListener and FaceClickListener can share through it; it is set
	 * only when getActivity returns non-null.
	 */
	TellFriendHelper tellFriend = null;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.intro_free_call, container, false);
		tweetButton = (ImageButton) root.findViewById(R.id.tweet);
		faceButton = (ImageButton) root.findViewById(R.id.face);
		skipLayout = (LinearLayout) root.findViewById(R.id.skip);
		infoText = (TextView) root.findViewById(R.id.info_text);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Logger.info("Fragment call activity created");

		activity = getActivity();

		if (activity != null)
			tellFriend = new TellFriendHelper(activity);

		// The app name fills the format arguments of intro_free_calls, and the result is rendered
		// as HTML.
		infoText.setText(Html.fromHtml(String.format(
				activity.getString(R.string.intro_free_calls),
				activity.getString(R.string.app_name))));

		bindClickListeners();

		super.onActivityCreated(savedInstanceState);
	}



	private void bindClickListeners() {
		tweetButton.setOnClickListener(new TweetClickListener(this));
		faceButton.setOnClickListener(new FaceClickListener(this));
		skipLayout.setOnClickListener(new FreeCallSkipClickListener(this));
	}

}
