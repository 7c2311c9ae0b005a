/*
 * Pop-up variant of the web top-up screen. It swaps in a pop-up layout, binds a close button, a
 * title and a progress bar, and shows loading progress. Back first navigates the main page's
 * history before falling back to TopUpActivity's handling. Destroying the pop-up refreshes the
 * balance, so a completed top-up shows on return.
 */
package com.selmevo.mobile.features.recharge;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.voipswitch.util.Logger;

public class TopUpPopUp extends TopUpActivity {
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.bindCloseButton();
		this.showTitle();
		
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Refreshing on every destroy lets the balance reflect any payment made in the page,
        // whichever way the pop-up was closed.
        this.refreshBalance();
	}


	@Override
	protected void onWebViewReady() {
        // Bound here because super.onCreate calls onWebViewReady before it attaches the chrome
        // client, so progressBar is set before any progress arrives.
        this.bindProgressBar();
        super.onWebViewReady();
	}

	private void bindProgressBar()
	{
		this.progressBar = (ProgressBar) findViewById(R.id.web_progress_bar);
	}

    @Override
    protected void onProgressUpdate(WebView view, int progress, TopUpChromeClient target) {
        // Shows the bar for any value below 100 and hides it at 100, e.g. 40 shows it at 40 and
        // 100 hides it.
        if (progress < 100 && this.progressBar.getVisibility() == View.GONE) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        this.progressBar.setProgress(progress);
        if (progress == 100) {
            this.progressBar.setVisibility(View.GONE);
        }
    }
	
	
	private void showTitle()
	{
		TextView caption = (TextView) TopUpPopUp.this.findViewById(R.id.call_status);
		caption.setText(R.string.recharge_title);
	}

	@Override
	protected void setLayout() {
		this.setContentView(R.layout.webview_popup);
	}	
	
	private void bindCloseButton() {
        ImageView closeButton = (ImageView) findViewById(R.id.message_notification_close_btn);
        closeButton.setOnClickListener(createCloseListener());
    }

    private android.view.View.OnClickListener createCloseListener() {
        return new PopUpCloseListener(this);
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final android.view.KeyEvent event) {
    	boolean r = false;
    	Logger.info("can go back?");
		// Checks only the main view and ignores pageErrored; otherwise TopUpActivity's handler
		// still gets a turn with the child windows.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack()) {
			Logger.debug("go back");
			this.webView.goBack();
			r = true;
		} else {
			r = super.onKeyDown(keyCode, event);
		}
    	return r;
    }
    
}
