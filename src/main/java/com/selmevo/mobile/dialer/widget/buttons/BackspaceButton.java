package com.selmevo.mobile.dialer.widget.buttons;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Custom button used to delete last characters from the dialpad.
 * On tap, it removes the last character
 * On long tap it clears all input
 */
public class BackspaceButton extends DialpadTextButton {

	public BackspaceButton(Context context) {
		super(context);
	}

	public BackspaceButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BackspaceButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onPress() {
		super.onPress();
	}

	@Override
	public void onRelease() {
		// A character is removed on release rather than on press.
		super.onRelease();
		deleteLastChar();
	}

	@Override
	public void onCancel() {
		super.onCancel();
	}

	@Override
	public boolean onLongPress() {
		// A long press clears all input and always reports true.
		super.onLongPress();
		clearText();
		return true;
	}
}
