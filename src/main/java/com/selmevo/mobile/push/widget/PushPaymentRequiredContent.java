/*
 * Payment-required notification panel: it inflates its own layout, styles the go button as a
 * top-up button with text and no icon, and routes taps through PushPaymentTopUpListener to the
 * listener given to setListener. It reads no data from the notification Intent, so
 * setNotificationContentFromIntent has nothing to fill.
 */
package com.selmevo.mobile.push.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmevo.mobile.R;

public class PushPaymentRequiredContent extends PushNotificationContent {
	LinearLayout topUpButton;
	private TextView buttonText;

	PushPaymentListener listener;
	
	Context context;

	public PushPaymentRequiredContent(Context context) {
		super(context);
		
		this.context = context;
	}

	public PushPaymentRequiredContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
	}

	public PushPaymentRequiredContent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
	}

	public void setListener(PushPaymentListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected int getNotificationLayout() {
		return R.layout.push_notification_payment_required;
	}
	
	@Override
	public void setNotificationContentFromIntent(Intent intent) {
		// no content
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
	}

	@Override
	protected void onFinishInflate() {
		// Runs once the layout's children exist; the button, its text and its icon are looked up
		// by id.
		topUpButton = (LinearLayout)findViewById(R.id.push_payment_top_up_button);
		topUpButton.setBackgroundColor(getResources().getColor(R.color.row_primary_signup));
		
		buttonText = (TextView)findViewById(R.id.go_btn_text);
		buttonText.setText(R.string.push_notification_payment_top_up);
		
		ImageView btnicon= (ImageView)findViewById(R.id.go_btn_icon);
		btnicon.setVisibility(GONE);
		
		if (topUpButton != null) {
			// The handler reads listener at click time, so setListener may be called after
			// inflation but must come before the first tap.
			topUpButton.setOnClickListener(new PushPaymentTopUpListener(this));
		}
		super.onFinishInflate();
		
	}
}
