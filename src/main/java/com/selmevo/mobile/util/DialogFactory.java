package com.selmevo.mobile.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Makes a dialog for GlobalDialog, which picks the screen it shows over.
 */
public interface DialogFactory {
    Dialog createDialog(Context context);

    DialogInterface.OnDismissListener getDismissListener();
}
