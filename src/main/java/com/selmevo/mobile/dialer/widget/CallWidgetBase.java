/*
 * Abstract frame layout for call widgets: each of its three constructors inflates the subclass's
 * content layout into the frame. Subclasses receive the call through setCall and can queue work
 * through a shared handler.
 */
package com.selmevo.mobile.dialer.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.voipswitch.sip.SipCall;

public abstract class CallWidgetBase extends FrameLayout {

	/**
	 * With no looper argument, the handler binds to the constructing thread's looper, so posted
	 * tasks run on that thread.
	 */
	private final Handler handler = new Handler();

	public CallWidgetBase(Context context) {
		super(context);
		inflateContent(context);
	}

	public CallWidgetBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateContent(context);
	}

	public CallWidgetBase(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateContent(context);
	}

	private void inflateContent(Context context) {
		LayoutInflater.from(context).inflate(getContentLayout(), this);
	}

	/**
	 * Called from the superclass constructor before subclass field initializers run, so the
	 * returned id must not depend on subclass instance fields.
	 */
	protected abstract int getContentLayout();

	public abstract void setCall(SipCall call);

	protected void postTask(final Runnable task) {
		handler.post(task);
	}
}
