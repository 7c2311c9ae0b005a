/*
 * Web client for the top-up screen. It finishes the activity when a URL contains #exit, flags load
 * errors for back handling, and after other pages finish passes the page markup to the cpjs
 * interface.
 */
package com.selmevo.mobile.features.recharge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.voipswitch.util.Logger;

class TopUpWebViewClient extends WebViewClient {
	final TopUpActivity activity;
	

	TopUpWebViewClient(TopUpActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean r = false;
		// Other URLs return false, so the WebView loads them itself.
		if (url.contains("#exit")) {
			this.activity.finish();
			r = true;
		}
		return r;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		
		this.activity.pageErrored = true;
		
		
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
	

    @Override
    public void onPageFinished(WebView view, String url)
    {
    	Logger.info("w onPagefinished poszedl url: " + url);
    	if (url.contains("#exit")) {
    		this.activity.finish();
		} else {
			// Sends the html element's inner HTML, wrapped in head tags, to cpjs.onPageLoaded.
			String jsCode = "javascript:" + 
					"window.cpjs.onPageLoaded('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');";
			view.loadUrl(jsCode);
		}
    }
    
    
}
