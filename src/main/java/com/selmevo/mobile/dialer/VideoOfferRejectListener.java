/*
 * Reject button handler that only dismisses the video offer dialog and leaves the call as it is.
 */
package com.selmevo.mobile.dialer;

import android.view.View;

class VideoOfferRejectListener implements View.OnClickListener {
    final VideoOfferDialog dialog;

    VideoOfferRejectListener(VideoOfferDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
