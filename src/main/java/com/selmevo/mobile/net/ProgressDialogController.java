/*
 * Supplies HttpActionTask's progress indicator: createDialog lazily builds one non-cancelable
 * ProgressDialog and returns the same instance on later calls, and dismissDialog closes it.
 */
package com.selmevo.mobile.net;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selmevo.mobile.R;
import com.selmevo.mobile.util.DialogFactory;
import com.voipswitch.util.Logger;

class ProgressDialogController implements DialogFactory
    {
        final HttpActionTask owner;

        ProgressDialogController(HttpActionTask owner)
        {
            this.owner = owner;
        }


        private ProgressDialog progressDialog;
        @Override
        public Dialog createDialog(Context context) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(context.getString(R.string.callback_status_connecting));
                progressDialog.setCancelable(false);
            }
            return progressDialog;
        }

        @Override
        public DialogInterface.OnDismissListener getDismissListener() {
            return null;
        }

        /**
         * Does nothing if the dialog was never created; a failing dismiss, for example after its
         * window is gone, is logged and swallowed so finishing the request is not interrupted.
         */
        public void dismissDialog() {
            if (progressDialog != null) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    Logger.warn("Dismissing log progress dialog failed");
                }
            }
        }
    }
