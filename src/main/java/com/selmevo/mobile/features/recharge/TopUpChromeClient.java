/*
 * Chrome client for the top-up WebView. It hosts page pop-ups as child WebViews of the activity's
 * main view and forwards loading progress to the activity's onProgressUpdate hook.
 */
package com.selmevo.mobile.features.recharge;

import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class TopUpChromeClient extends WebChromeClient {
	final TopUpActivity activity;

	TopUpChromeClient(TopUpActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {
		// need to define a new webview with settings, so new window is able to allow javascript too
		this.activity.cookieSync.startSync();
		CookieManager.getInstance().setAcceptCookie(true);
		
		// The child gets the same JavaScript and multi-window settings and shares this client, so
		// nested pop-ups behave the same way. Adding it last makes it the child that
		// TopUpActivity.onKeyDown targets.
		WebView metaWebView = new WebView(this.activity.getContext());

		metaWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		metaWebView.getSettings().setSupportMultipleWindows(true);		
		metaWebView.getSettings().setJavaScriptEnabled(true);
		metaWebView.setWebChromeClient(this);
		metaWebView.setWebViewClient(new TopUpWebViewClient(this.activity));
		this.activity.webView.addView(metaWebView);
		
		// Handing the new view back through the transport and sending the message lets WebView
		// load the new window into it; returning true reports the window as created.
		WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
		transport.setWebView(metaWebView);
		resultMsg.sendToTarget();

		return true;
	}
	
	/**
	 * Removes the closing window; the remaining children keep their stack order.
	 */
	@Override
	public void onCloseWindow(WebView window) {
		this.activity.webView.removeView(window);
	}
	  
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		this.activity.onProgressUpdate(view, newProgress, this);        
	} 

}
