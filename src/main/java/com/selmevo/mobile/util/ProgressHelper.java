package com.selmevo.mobile.util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.selmevo.mobile.R;

/**
 * One progress dialog of a screen, shown while it waits for the server.
 */
public class ProgressHelper {

    private final Activity activity;
    private ProgressDialog dialog;

    public ProgressHelper(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage(activity.getString(R.string.progress_please_wait));
            dialog.setCancelable(false);
        }
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Hides the dialog and drops it.
     */
    public void cancel() {
        hide();
        dialog = null;
    }
}
