package com.selmevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A pad of buttons from a layout. The layout is inflated and its buttons bound in the
 * constructor, so subclasses can look up their views right after super().
 */
public abstract class ButtonPad extends FrameLayout {

    public ButtonPad(Context context) {
        super(context);
        inflatePad(context);
    }

    public ButtonPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflatePad(context);
    }

    private void inflatePad(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        for (int id : getButtonsIds()) {
            Button button = getButton(id);
            if (button != null) {
                button.pad = this;
            }
        }
    }

    protected abstract int getLayoutId();

    protected abstract int[] getButtonsIds();

    protected Button getButton(int id) {
        return (Button) findViewById(id);
    }

    /**
     * A button of the pad was tapped (called after its release).
     */
    protected void onButtonClicked(Button button) {
    }

    /**
     * A button of the pad was held; true when the press was used.
     */
    protected boolean onButtonLongClicked(Button button) {
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
