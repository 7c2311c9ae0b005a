package com.selmevo.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;

/**
 * An image button that writes its content description over its face, so that a button whose art is a plain shape
 * still says what it does. It grows to fit the word unless its width is fixed.
 */
public class WordImageButton extends android.widget.ImageButton {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WordImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStrokeWidth(3);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		CharSequence word = getContentDescription();
		if (word != null && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			int width = (int) Math.ceil(paint.measureText(word.toString())) + getPaddingLeft() + getPaddingRight();
			setMeasuredDimension(resolveSize(Math.max(width, getMeasuredWidth()), widthMeasureSpec), getMeasuredHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CharSequence word = getContentDescription();
		if (word == null) {
			return;
		}
		float x = getWidth() / 2f;
		float y = (getHeight() - paint.ascent() - paint.descent()) / 2f;
		// A dark outline under white letters keeps the word readable on any face colour.
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLACK);
		canvas.drawText(word.toString(), x, y, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		canvas.drawText(word.toString(), x, y, paint);
	}
}
