/*
 * WebChromeClient that mirrors a WebView's load progress, from 0 to 100, in the owning intro
 * page's progress bar, showing the bar while loading and hiding it once loading completes.
 */
package com.selmevo.mobile.registration.intro.pages;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class ProgressWebChromeClient extends WebChromeClient {
    final IntroPageFragment owner;

    ProgressWebChromeClient(IntroPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // A new load that starts after an earlier one completed shows the hidden bar again.
        if ((progress < 100) && (owner.progressBar.getVisibility() == ProgressBar.GONE)) {
            owner.progressBar.setVisibility(ProgressBar.VISIBLE);
        }
        owner.progressBar.setProgress(progress);
        if (progress == 100) {
            owner.progressBar.setVisibility(ProgressBar.GONE);
        }
    }

}
