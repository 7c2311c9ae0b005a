/*
 * Drives the custom dial-pad keys with raw touch events on a plain activity, writing into a
 * standalone TextView. The main looper's clock is advanced by hold(), so delayed key callbacks
 * such as cycling and long-press clearing run without real waiting. Each test also counts clicks
 * to show that a tap reaches the click listener and a long press does not.
 */
package com.selmevo.mobile.dialer.widget.buttons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Dial-pad keys driven by touch: a held key cycles its characters, backspace deletes on a tap
 * and clears on a long press, and a tap still reaches the key's click listener.
 */
@RunWith(RobolectricTestRunner.class)
public class DialpadKeysTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final TextView number = new TextView(activity);

    private static void touch(View key, int action) {
        // The events are stamped with the current uptime, which is the clock that hold() advances.
        long now = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    private static void hold(long millis) {
        // Advances the main looper's clock, running the callbacks that fall due; no real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void heldKeyCyclesUntilReleased() {
        CyclingDialpadButton key = new CyclingDialpadButton(activity);
        key.setTextView(number);
        key.setCharacters(new String[] {"2", "a", "b"});
        int[] clicks = {0};
        key.setOnClickListener(v -> clicks[0]++);

        touch(key, MotionEvent.ACTION_DOWN);
        // Pressing writes the first character at once.
        assertEquals("2", number.getText().toString());
        hold(650);
        // After 650 ms held, the key has moved to the second character, "a".
        assertEquals("a", number.getText().toString());
        hold(1200);
        // After 1850 ms in all, it has wrapped back to the first character.
        assertEquals("2", number.getText().toString());
        touch(key, MotionEvent.ACTION_UP);
        hold(2000);
        // After release, another 2000 ms changes nothing, so cycling stopped on ACTION_UP.
        assertEquals("2", number.getText().toString());
        // The whole held press counts as one click.
        assertEquals(1, clicks[0]);
    }

    @Test
    public void backspaceTapDeletesAndLongPressClears() {
        BackspaceButton backspace = new BackspaceButton(activity);
        backspace.setTextView(number);
        activity.setContentView(backspace);
        int[] clicks = {0};
        backspace.setOnClickListener(v -> clicks[0]++);
        number.setText("123");

        touch(backspace, MotionEvent.ACTION_DOWN);
        touch(backspace, MotionEvent.ACTION_UP);
        // A tap deletes one character, "123" becomes "12", and reaches the click listener once.
        assertEquals("12", number.getText().toString());
        assertEquals(1, clicks[0]);

        touch(backspace, MotionEvent.ACTION_DOWN);
        hold(1000);
        // Held for 1000 ms, the backspace clears the whole number.
        assertEquals("", number.getText().toString());
        touch(backspace, MotionEvent.ACTION_UP);
        // Releasing after the long press adds no click.
        assertEquals(1, clicks[0]);
    }
}
