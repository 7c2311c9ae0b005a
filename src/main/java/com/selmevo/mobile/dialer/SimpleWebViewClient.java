/*
 * Web client that returns false for every URL, so the WebView itself loads each link in place.
 */
package com.selmevo.mobile.dialer;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SimpleWebViewClient extends WebViewClient {

    final SimpleWebView view;

    SimpleWebViewClient(SimpleWebView view) {
        super();
        this.view = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
