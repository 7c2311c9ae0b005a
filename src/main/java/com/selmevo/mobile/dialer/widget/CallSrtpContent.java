/*
 * Call-screen widget that inflates the secure-call layout and finds its indicator image, which
 * starts invisible. setCall and onClick ignore their input, and a ContentImageHandler bound to the
 * widget is created with it.
 */
package com.selmevo.mobile.dialer.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.selmevo.mobile.R;
import com.voipswitch.sip.SipCall;

/**
 * Content for displaying current secured status of the call
 *
 */
public class CallSrtpContent extends CallWidgetBase implements View.OnClickListener {
	
	private Handler srtpHandler = new ContentImageHandler(this);
	ImageView imageView;

	public CallSrtpContent(Context context, AttributeSet set) {
		super(context, set);
	}

	public CallSrtpContent(Context context) {
		super(context);
	}

	@Override
	public void setCall(SipCall call) {
		//do nothing
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		imageView = (ImageView) findViewById(R.id.call_srtp_indicator);
		// The indicator stays hidden until other code changes its visibility; nothing in this
		// class shows it.
		imageView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.calling_srtp_view;
	}

	@Override
	public void onClick(View v) {
		//do nothing
	}

}
