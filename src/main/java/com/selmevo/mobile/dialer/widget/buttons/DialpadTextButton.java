/*
 * Button that edits an attached TextView by appending, deleting the last character or clearing it.
 * setTextView must be called before any edit, and detaching from the window drops the reference.
 */
package com.selmevo.mobile.dialer.widget.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selmevo.mobile.widget.Button;

public class DialpadTextButton extends Button {
	
	private TextView textView;

	public DialpadTextButton(Context context) {
		super(context);
	}

	public DialpadTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DialpadTextButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setTextView(TextView textView) {
		this.textView = textView;
	}
	
	public TextView getTextView() {
		return textView;
	}
	
	public void appendText(String text) {
		textView.append(text);
	}
	
	/**
	 * Removes the last character from the textView
	 */
	public void deleteLastChar() {
		String text = textView.getText().toString();
        // Empty text is left unchanged.
        if (text.length() == 0) return;
        String newText = text.substring(0,text.length() - 1);
        // For one-character text such as "5", newText is empty, so the text is set to null, which
        // a TextView shows as empty, the same as clearText.
        if(newText.length() <= 0) {
        	textView.setText(null);
        } else {
        	textView.setText(newText);
        }
	}
	
	public void clearText() {
		textView.setText(null);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		textView = null;
	}
}
