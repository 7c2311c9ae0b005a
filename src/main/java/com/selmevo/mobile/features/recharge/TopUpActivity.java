/*
 * Web top-up screen. onCreate sets the layout and enables cookies, JavaScript and multi-window
 * support. It attaches TopUpWebViewClient, TopUpChromeClient and a TopUpJsBridge named cpjs, then
 * POSTs the user's login to the top-up page. setLayout, onWebViewReady and onProgressUpdate are
 * hooks that TopUpPopUp overrides. pageErrored, set by the web client on a load error, turns off
 * history navigation with back.
 */
package com.selmevo.mobile.features.recharge;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.selmevo.mobile.BaseActivity2;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.balance.BalanceService;
import com.selmevo.mobile.features.balance.BalanceTrigger;
import com.voipswitch.util.Logger;

import org.apache.http.util.EncodingUtils;

public class TopUpActivity extends BaseActivity2 {
	protected WebView webView;
	CookieSyncManager cookieSync;
	/**
	 * Set by TopUpWebViewClient on a load error, and cleared in onCreate and onResume.
	 */
	boolean pageErrored;
	private Context appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.pageErrored = false;

		// Window features must be requested before setLayout adds content, or Android throws.
		this.getWindow().requestFeature(Window.FEATURE_PROGRESS);

        this.setLayout();
        appContext = this;

		cookieSync = CookieSyncManager.createInstance(this);
		cookieSync.startSync();
		CookieManager.getInstance().setAcceptCookie(true);
		webView = (WebView) this.findViewById(R.id.web_view_screen);

        // Runs after webView is found but before the clients are attached, so subclasses can bind
        // their own views first.
        this.onWebViewReady();

		this.webView.setWebViewClient(new TopUpWebViewClient(this));

		this.webView.setWebChromeClient(new TopUpChromeClient(this));


		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Allowing multiple windows and JavaScript-opened windows routes page pop-ups to
		// TopUpChromeClient.onCreateWindow.
		this.webView.getSettings().setSupportMultipleWindows(true);
		
		TopUpJsBridge jsInterface = new TopUpJsBridge(this);
		this.webView.addJavascriptInterface(jsInterface, "cpjs");

		this.webView.getSettings().setAppCacheEnabled(false);
		
		String payload = buildPostData();
		
		this.webView.postUrl("https://panel.example/vup/topup", EncodingUtils.getBytes(payload, "base64"));
	}

	private String buildPostData()
	{		
		String payload = this.buildPayload();
		return payload;
	}

	
	private String buildPayload()
	{
		// The body is the single form field l, set to the stored login.
		return "l=" + VippieApplication.getSettings().getLogin();
	}

    protected void onWebViewReady() {
    }

    protected void setLayout() {
        this.setContentView(R.layout.web_view);
    }


	@Override
	protected void onResume() {
		super.onResume();
		this.pageErrored = false;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		WebView w;
		try {
			// Targets the newest child window added by onCreateWindow. With no children,
			// getChildAt returns null and the main view is used.
			w = (WebView)this.webView.getChildAt(this.webView.getChildCount()-1);
		} catch (Throwable t) {
			Logger.error("TopUpActivity onKeyDown ", t);
			w = null;
		}
		if (w == null) {
			w = this.webView;
		}
		
		boolean r = false;
		
		// Back steps through history only when there is some and no load error has occurred since
		// create or resume; otherwise the default key handling applies.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && w.canGoBack() && !this.pageErrored) {
			w.goBack();
			r = true;
		} else {
			r = super.onKeyDown(keyCode, event);
		}
		
		return r;
	}

	protected void onProgressUpdate(WebView view, int progress, TopUpChromeClient target) {
	}

    /**
     * Asks the balance service to refresh, and does nothing when no service is available.
     */
    protected void refreshBalance()
    {
        final BalanceService balanceService = VippieApplication.getFeatures().getBalanceService();
        if (balanceService != null)
        {
            balanceService.refresh(BalanceTrigger.REFRESH);
        }
    }


}
