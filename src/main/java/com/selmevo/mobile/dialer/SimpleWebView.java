/*
 * Opens the URL given with putUrl in a WebView that fills the activity. JavaScript is enabled only
 * when putOption set true. A SimpleWebViewClient bound to this activity is attached before
 * loading.
 */
package com.selmevo.mobile.dialer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows one web page inside the app; links open in the same view.
 */
public class SimpleWebView extends Activity {

    /**
     * Callers set these extras through putUrl and putOption rather than with the keys directly.
     */
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_OPTION = "option";

    public static void putUrl(Intent intent, String url) {
        intent.putExtra(EXTRA_URL, url);
    }

    /**
     * true lets the page run JavaScript.
     */
    public static void putOption(Intent intent, boolean option) {
        intent.putExtra(EXTRA_OPTION, option);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new SimpleWebViewClient(this));
        // Without the extra the default is false, so JavaScript stays off.
        webView.getSettings().setJavaScriptEnabled(getIntent().getBooleanExtra(EXTRA_OPTION, false));
        setContentView(webView);
        // The page loads last, so the client and the JavaScript setting already apply to it.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
