package com.selmevo.mobile.features.balance.bonus;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmevo.mobile.BaseActivity2;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.balance.BalanceService;
import com.selmevo.mobile.features.balance.BalanceTrigger;
import com.voipswitch.util.Logger;

/** Class show bonus webpage.
*/
public class BonusGetActivity extends BaseActivity2 {
	
	CookieSyncManager cookieSync;
	
	protected WebView webView;
	private Context context;
	
	
	private ProgressBar progressBar;
	
	//boolean to mark error of page
	boolean pageError;


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	//setting error to default false
	pageError = false;
	
		// requestFeature must run before setContentView in applyLayout, otherwise Android throws
		// an AndroidRuntimeException.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);		

		applyLayout();

		context = this;

		// cookieSync must be set before any popup opens, because BonusChromeClient.onCreateWindow
		// calls startSync on it.
		cookieSync = CookieSyncManager.createInstance(this);
		cookieSync.startSync();

		CookieManager.getInstance().setAcceptCookie(true);

		webView = (WebView) findViewById(R.id.web_view_screen);

		setupProgressBar();

		// Both clients get this activity so they can finish it, set pageError and report load
		// progress.
		webView.setWebViewClient(new BonusWebViewClient(this));
		webView.setWebChromeClient(new BonusChromeClient(this));
		
		//turning on JavaSciprt in WebView
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// With multiple windows on, popups go through BonusChromeClient.onCreateWindow, which adds
		// each one as a child of webView.
		webView.getSettings().setSupportMultipleWindows(true);
		
		webView.getSettings().setAppCacheEnabled(false);

		bindCloseButton();
		
		setStatusTitle();
		
		// The page is loaded last, so the first load already uses the clients and settings above.
		webView.postUrl(getString(R.string.account_bonus_get_more), null);
		

	}

	
	/**
	 * Setting up progress bar for webview.
	 */
	protected void setupProgressBar() {
		findProgressBar();
	}
	
	/**
	 * setting webview view title
	 */
	private void setStatusTitle() {
		
		((TextView) this.findViewById(R.id.call_status)).setText(R.string.account_get_more_title);
		
		
	}

	protected void applyLayout() {
		setContentView(R.layout.webview_popup);
	}

	private void bindCloseButton() {
		final ImageView close = (ImageView) findViewById(R.id.message_notification_close_btn);
		close.setOnClickListener(createCloseListener());

	}

	private View.OnClickListener createCloseListener() {

		return new CloseClickListener(this);
	}

	/**
	 *Unmarking error form page - to go back
	 */
	@Override	
	protected void onResume() {
		super.onResume();
	// Clears the error flag so back navigation through history works again after the screen
	// returns.
	pageError = false;	
	}
	
	/** When bonus window is closed, update user balance!
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Runs on every destroy, so the balance is refreshed however the screen was closed.
		refreshBalance();
	}
	
	/** Overriding event captured by activity to enable cloding via back button.
	 * It will use webViews built in ability to go back through website using "history"
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean result;
		
		WebView finalWebView;
		try {
			// The last child is the newest popup, so back walks its history first. With no
			// children getChildAt returns null, and a child that is not a WebView lands in the
			// catch. In both cases the main webView is used.
			finalWebView = (WebView) webView.getChildAt(webView.getChildCount() - 1);
		} catch (Throwable e) {
			Logger.error("BonusGetActivity onKeyDown ", e);
			finalWebView = null;
		}

		if (finalWebView == null) {
			finalWebView = webView;
		}

		// After a load error, back goes to the activity and closes it instead of returning to the
		// previous page.
		if (keyCode == KeyEvent.KEYCODE_BACK && finalWebView.canGoBack() && pageError==false) {

			finalWebView.goBack();
			result = true;

		} else {

			result = super.onKeyDown(keyCode, event);
		}

		return result;

	}

	protected void refreshBalance() {

		BalanceService balanceService = VippieApplication.getFeatures().getBalanceService();

		if (balanceService != null) {

			balanceService.refresh(BalanceTrigger.REFRESH);
		}
	}

	/**
	 * Getting the handle for progress bar 
	 */
	private void findProgressBar() {
		progressBar = (ProgressBar) findViewById(R.id.web_progress_bar);
		}

	
	/**
	 * Action on page progress. Updates progressbar on how much page has loaded.
	 */
	public void onPageProgress(final WebView view, final int progress, final BonusChromeClient client) {
		
		// Shows the bar again only when a new load starts while it is hidden; it is hidden again
		// at 100.
		if(progress<100 && progressBar.getVisibility()== View.GONE){
			progressBar.setVisibility(View.VISIBLE);
			}
		
		
		progressBar.setProgress(progress);
		
		if(progress == 100){
			progressBar.setVisibility(View.GONE);
			}
		
	}
}
