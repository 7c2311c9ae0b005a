/*
 * Closes the map activity whenever the dialog it is attached to is cancelled, for example by the
 * back key.
 */
package com.selmevo.mobile.features.geolocation;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener
{

    final MapActivity activity;

    DialogCancelListener(MapActivity activity1)
    {
        activity = activity1;
    }

    public void onCancel(DialogInterface dialoginterface)
    {
        activity.finish();
    }
}
