package com.selmevo.mobile.dialer.widget.buttons;

import android.os.Handler;
import android.os.Message;

/**
 * Handler implementation which takes care of moving to
 * the next character and replacing the previous one
 */
class CyclingButtonHandler extends Handler {
	
	final CyclingDialpadButton owner;

	CyclingButtonHandler(CyclingDialpadButton owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// Each tick swaps the last character for the next one. With "a","b","c", the text
				// goes a, b, c, then back to a.
				owner.deleteLastChar();
				//increment current index, wrapping around at the end
				owner.index ++;
				if (owner.index >= owner.characters.length) {
					owner.index = 0;
				}
				owner.appendText(owner.characters[owner.index]);
				owner.playFeedback();
				owner.scheduleNextCharacter();
				break;
		}
	}
}
