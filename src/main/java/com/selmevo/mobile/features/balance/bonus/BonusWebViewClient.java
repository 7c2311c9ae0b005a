/*
 * Watches navigation in the bonus WebViews. Any URL containing "#exit" closes the activity, a load
 * error sets the activity's pageError flag that turns off back navigation, and every other
 * finished page has its HTML passed to window.cpjs.onPageLoaded through injected JavaScript.
 */
package com.selmevo.mobile.features.balance.bonus;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.voipswitch.util.Logger;

class BonusWebViewClient extends WebViewClient {

	final BonusGetActivity c;

	BonusWebViewClient(final BonusGetActivity c) {
		super();
		this.c = c;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		
		boolean result=false;
		
		// Returning true stops the WebView from loading the exit URL; returning false lets every
		// other URL load in place.
		if (url.contains("#exit")) {
			c.finish();
			result=true;
		}
		
		
		return result;
	}
	
	/**
	* Marking the page as failed so back navigation is not used
	*/
	@Override
	public void onReceivedError (WebView view, int errorCode, String description, String failingUrl){
	c.pageError = true;
	super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		Logger.debug("w onPagefinished poszedl url: " + url);
		
		
		if (url.contains("#exit")){
			
			c.finish();
			
		} else{
			
			view.loadUrl("javascript:window.cpjs.onPageLoaded('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
		}
		
		

	}

}
