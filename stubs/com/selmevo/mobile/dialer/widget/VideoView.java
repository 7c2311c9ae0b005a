/*
 * Stand-in for the engine's remote-video view, which renders the peer's video (no renderer here):
 * a plain view that draws nothing and turns with the phone through VideoOrientationListener.
 */
package com.selmevo.mobile.dialer.widget;

import android.content.Context;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;

public class VideoView extends View {

    int currentRotation;
    private final VideoOrientationListener orientationListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        orientationListener = new VideoOrientationListener(this, context, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        orientationListener.enable();
    }

    @Override
    protected void onDetachedFromWindow() {
        orientationListener.disable();
        super.onDetachedFromWindow();
    }
}
