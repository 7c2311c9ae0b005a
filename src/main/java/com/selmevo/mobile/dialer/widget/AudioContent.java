/*
 * Call-screen widget that inflates the audio calling layout, finds its calling image once
 * inflation finishes, and keeps the current SipCall, raising a flag whenever a different call
 * object is set. On detach it drops the call and image references and releases its content helper,
 * nulling it so a second detach does not release it again.
 */
package com.selmevo.mobile.dialer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selmevo.mobile.R;
import com.voipswitch.sip.SipCall;

/**
 * Content for audio during voip call
 *
 */

public class AudioContent extends CallWidgetBase {

   
    private ContentHelper contentHelper = new ContentHelper(this);

	private SipCall call;	
	private boolean callChanged;
	
	ImageView imageView;
	

	public AudioContent(Context context,AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}
	public AudioContent(Context context) {
		super(context);

		init(context);
	}

	private void init(Context context) {
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		call = null;
		imageView = null;

		if (contentHelper != null) {
			contentHelper.release();
			contentHelper = null;
		}
		
	}
	
    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
		
    	imageView = (ImageView) findViewById(R.id.calling_image);
    	
    }

	@Override
	protected int getContentLayout() {
		return R.layout.calling_audio_view;
	}

	
	@Override
	public void setCall(SipCall call) {
		// Compares by reference, so setting the same call object again leaves the flag untouched,
		// while any different instance (null included) sets it.
		if (this.call != call){
			callChanged = true;
			
		}
		this.call = call;
	}

}
