package com.selmevo.mobile.widget;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A button that reports press, release, cancel and long press to its subclasses and to the
 * ButtonPad holding it, with a key sound and a short vibration on press.
 */
public class Button extends android.widget.Button {

    private static final long VIBRATION_MS = 30;
    private static Vibrator vibrator;

    /**
     * The pad that hears this button's clicks, or null.
     */
    ButtonPad pad;
    private int soundIndex = -1;
    private boolean longPressed;
    private final Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            boolean handled = onLongPress();
            if (pad != null) {
                handled |= pad.onButtonLongClicked(Button.this);
            }
            if (!handled) {
                longPressed = false;
            }
        }
    };

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Vibrates on each press; null turns vibration off for all buttons.
     */
    public static void setVibrator(Vibrator v) {
        vibrator = v;
    }

    public void setSoundIndex(int index) {
        soundIndex = index;
    }

    public SoundPool getSoundPool() {
        return null;
    }

    /**
     * Plays the key sound, if there is a pool and a sound, and vibrates, if a vibrator is set.
     */
    public void playFeedback() {
        SoundPool pool = getSoundPool();
        if (pool != null && soundIndex > 0) {
            pool.play(soundIndex, 1f, 1f, 1, 0, 1f);
        }
        if (vibrator != null) {
            vibrator.vibrate(VIBRATION_MS);
        }
    }

    public void onPress() {
    }

    public void onRelease() {
    }

    public void onCancel() {
    }

    /**
     * Returns true when the long press was used, so the release makes no click.
     */
    public boolean onLongPress() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                longPressed = false;
                onPress();
                playFeedback();
                postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressTask);
                setPressed(false);
                onRelease();
                if (!longPressed) {
                    performClick();
                    if (pad != null) {
                        pad.onButtonClicked(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressTask);
                setPressed(false);
                onCancel();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        removeCallbacks(longPressTask);
        super.onDetachedFromWindow();
    }
}
