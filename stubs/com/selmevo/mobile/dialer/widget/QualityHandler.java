/*
 * Stand-in for the engine's call-quality handler: it would show the levels that the quality
 * monitor sends; the monitor stand-in sends none, so it shows nothing of its own.
 */
package com.selmevo.mobile.dialer.widget;

import android.os.Handler;

class QualityHandler extends Handler {

    QualityHandler(CallQualityContent content) {
    }
}
