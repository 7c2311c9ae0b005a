/*
 * Spins the image by running a repeating rotation animation on it, and stops the spin by clearing
 * the view's animation.
 */
package com.selmevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * An image that spins while a message is being sent.
 */
public class SendingIndicator extends ImageView {

    private static final long TURN_MS = 1000;

    public SendingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        // The pivot is at half the view's own width and height, so the image turns in place;
        // linear timing keeps one full turn per second with no easing at each repeat.
        RotateAnimation spin = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(TURN_MS);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        startAnimation(spin);
    }

    public void stopAnimation() {
        clearAnimation();
    }
}
