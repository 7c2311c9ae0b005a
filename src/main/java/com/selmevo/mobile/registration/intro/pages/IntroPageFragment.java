/*
 * Base fragment for a web-based intro page: subclasses supply a page index and a URL, and this
 * class inflates intro_web, loads the URL into its WebView and wires the controls. onCreateView
 * must run before onActivityCreated because the latter uses the views it finds. The skip button
 * gets an IntroNextClickListener that advances the hosting activity, and a ProgressWebChromeClient
 * drives the progress bar, which is package-visible so that client can reach it.
 */
package com.selmevo.mobile.registration.intro.pages;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmevo.mobile.BaseFragment;
import com.selmevo.mobile.R;
import com.voipswitch.util.Logger;

@SuppressLint("ValidFragment")
public abstract class IntroPageFragment extends BaseFragment {
	private TextView titleView;
	private LinearLayout skipButton;
	private ImageView dotsImage;
	private WebView webView;
    private String pageUrl;
	ProgressBar progressBar;
	
	public abstract int getPageIndex();
	public abstract String getPageUrl();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View vv = inflater.inflate(R.layout.intro_web, container, false);

		titleView = (TextView) vv.findViewById(R.id.go);
		webView = (WebView) vv.findViewById(R.id.view);
		skipButton = (LinearLayout) vv.findViewById(R.id.skip);
		dotsImage = (ImageView) vv.findViewById(R.id.dots);
		progressBar = (ProgressBar) vv.findViewById(R.id.progress);

		return vv;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Logger.error("Fragment rate activity created");
		
		setupButtons();
        // The URL is fetched from the subclass only here, once the fragment is attached, so
        // getPageUrl may read string resources.
        loadPageUrl();
		setupWebClient();
		
		super.onActivityCreated(savedInstanceState);
	}

	private void loadPageUrl() {
        pageUrl = getPageUrl();
        webView.loadUrl(pageUrl);
    }

    private void setupButtons() {
		// Index 1 gets the intro_end label and every other index gets intro_next.
		boolean lastPage = getPageIndex() == 1;
		if (lastPage) {
			titleView.setText(R.string.intro_end);
		} else {
			titleView.setText(R.string.intro_next);
		}
		skipButton.setOnClickListener(new IntroNextClickListener(this));
	}

	private void setupWebClient() {
		ProgressWebChromeClient chromeClient = new ProgressWebChromeClient(this);
		webView.setWebChromeClient(chromeClient);
	}
}
