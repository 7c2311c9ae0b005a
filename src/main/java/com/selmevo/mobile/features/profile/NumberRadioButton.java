/*
 * A radio button that shows a number with two leading spaces, plus a "+" when the number is
 * invalid or forcePlus is set. getText undoes this: it trims the spaces and drops a leading "+"
 * only when the text fails ContactUtils.isValidNumber.
 */
package com.selmevo.mobile.features.profile;

import android.content.Context;
import android.widget.RadioButton;

import com.selmevo.mobile.sip.ContactUtils;

class NumberRadioButton extends RadioButton {
	final UserDidNumberActivity activity;

	public NumberRadioButton(UserDidNumberActivity activity, Context context) {
		super(context);

		this.activity = activity;
	}

	public void setNumber(String number, boolean forcePlus) {
		String text = "  " + ((!isValidNumber(number) || forcePlus) ? "+" : "")
				+ number;
		super.setText(text);
	}

	public void setNumber(String number) {
		setNumber(number, false);
	}

	@Override
	public CharSequence getText() {
		String text = super.getText().toString().trim();
		// Example: "  +123" trims to "+123", which is returned as is if ContactUtils accepts it,
		// or as "123" if not.
		if (!isValidNumber(text) && text.startsWith("+")) {
			return text.substring(1);
		} else {
			return text;
		}
	}

	private boolean isValidNumber(String numberText) {
		return ContactUtils.isValidNumber(numberText);
	}

}
