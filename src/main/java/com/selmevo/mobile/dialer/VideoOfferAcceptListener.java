/*
 * Accept button handler that tells the owning activity to accept video, then dismisses the dialog.
 * The dialog's activity must be a NewCallingActivity, or the cast fails.
 */
package com.selmevo.mobile.dialer;

import android.view.View;

class VideoOfferAcceptListener implements View.OnClickListener {
    final VideoOfferDialog dialog;

    VideoOfferAcceptListener(VideoOfferDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((NewCallingActivity) dialog.activity).acceptVideo();
        dialog.dismiss();
    }
}
