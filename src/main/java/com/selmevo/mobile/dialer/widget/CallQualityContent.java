/*
 * Call-screen widget that shows a call-quality indicator, hidden once the layout is inflated, and
 * runs a CallQualityMonitor for a given call on its own thread. startMonitoring and stopMonitoring
 * are both synchronized on the widget, so only one monitor thread is held at a time, and a second
 * start logs a warning instead of spawning another. setCall ignores its argument; the call reaches
 * the monitor only through startMonitoring.
 */
package com.selmevo.mobile.dialer.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.selmevo.mobile.R;
import com.voipswitch.sip.SipCall;
import com.voipswitch.util.Logger;

/**
 * Content indicator for showing current quality of call
 *
 */
public class CallQualityContent extends CallWidgetBase implements View.OnClickListener {
	
	Handler qualityHandler = new QualityHandler(this);
	ImageView qualityIndicator;

	private Thread monitorThread;
	
	public CallQualityContent(Context context, AttributeSet set) {
		super(context, set);
	}

	public CallQualityContent(Context context) {
		super(context);
	}

	@Override
	public void setCall(SipCall call) {
		//do nothing
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		qualityIndicator = (ImageView) findViewById(R.id.call_quality_indicator);
		qualityIndicator.setVisibility(View.INVISIBLE);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.calling_quality_view;
	}

	@Override
	public void onClick(View v) {
		//do nothing
	}

	public synchronized void startMonitoring(SipCall call) {
		if (monitorThread == null) {
			Logger.debug("CallQualityContent Call quality monitor starting...");
			// The thread is named after the monitor class, which makes it identifiable in thread
			// dumps and logs.
			monitorThread = new Thread(new CallQualityMonitor(this, call), CallQualityMonitor.class.getName());
			monitorThread.start();
		} else {
			Logger.warning("CallQualityContent Call quality monitor already started");
		}
	}
	
	public synchronized void stopMonitoring() {
		if (monitorThread != null) {
			Logger.debug("CallQualityContent Call quality monitor stopping...");
			// Interrupting only asks the thread to stop; the field is cleared immediately, so a
			// later startMonitoring creates a fresh thread even if the old one has not yet
			// finished.
			monitorThread.interrupt();
			monitorThread = null;
		}
	}


}
