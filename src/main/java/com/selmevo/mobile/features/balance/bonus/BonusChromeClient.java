/*
 * Opens each popup the bonus page asks for as a child WebView inside the activity's main WebView,
 * and removes it when the page closes it. Every window reports load progress to the activity's
 * single progress bar.
 */
package com.selmevo.mobile.features.balance.bonus;

import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BonusChromeClient extends WebChromeClient {

	final BonusGetActivity c;

	BonusChromeClient(final BonusGetActivity c) {
		this.c = c;
	}

	@Override
	public boolean onCreateWindow(final WebView view, final boolean isDialog,
			final boolean isUserGesture, final Message resultMsg) {

		c.cookieSync.startSync();

		CookieManager.getInstance().setAcceptCookie(true);

		final WebView newWebView = new WebView(c.getActivityContext());
		newWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		newWebView.getSettings().setSupportMultipleWindows(true);
		newWebView.getSettings().setJavaScriptEnabled(true);
		
		
		// Popups opened from this child come back to this same client, so they are added to the
		// main view too, not nested inside the child.
		newWebView.setWebChromeClient(this);
		
		// A fresh BonusWebViewClient gives the popup the same #exit handling and error marking as
		// the main view.
		final BonusWebViewClient newClient = new BonusWebViewClient(c);
		newWebView.setWebViewClient(newClient);

		c.webView.addView(newWebView);

		

		
		// The popup loads into the view handed to the transport once the message is sent, and
		// returning true tells WebView the window was created.
		final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		transport.setWebView(newWebView);
		resultMsg.sendToTarget();
		
		return true;
	}

	@Override
	public void onCloseWindow(final WebView window) {

		// Removes the closing window; the remaining children keep the stack order that onKeyDown relies on.
		c.webView.removeView(window);

	}

	@Override
	public void onProgressChanged(final WebView view, final int progress) {
		
		
		c.onPageProgress(view, progress, this);
	}

}
