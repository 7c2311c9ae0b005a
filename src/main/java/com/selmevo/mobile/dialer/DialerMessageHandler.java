/*
 * Runs dialer UI updates posted as messages. Code 5 sets the balance label, 8 shows the
 * registration state from arg1, 7 and 9 show or hide the add-contact and clear icons, and 10
 * refreshes the balance service. Any other code is ignored.
 */
package com.selmevo.mobile.dialer;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.balance.BalanceService;
import com.selmevo.mobile.features.balance.BalanceTrigger;

class DialerMessageHandler extends Handler {
	final DialerActivity activity;

	DialerMessageHandler(DialerActivity a) {
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			final CharSequence text = this.buildAccountStateText((String) msg.obj);
			activity.balanceButton.setText(text, TextView.BufferType.SPANNABLE);
			break;

		case 8:
			// With no status bar the update is dropped.
			if (activity.statusBar != null) {
				activity.statusBar.setRegisterStateText(msg.arg1);
				activity.statusBar.setStatusIcon(msg.arg1);
			}
			break;

		case 7:
			activity.addContactIcon.setVisibility(View.VISIBLE);
			activity.clearNumberIcon.setVisibility(View.VISIBLE);
			break;

		case 9:
			activity.addContactIcon.setVisibility(View.INVISIBLE);
			activity.clearNumberIcon.setVisibility(View.INVISIBLE);
			break;
			
		case 10:
			final BalanceService service = VippieApplication.getFeatures().getBalanceService();
			if (service != null) {
				service.refresh(BalanceTrigger.REFRESH);
			}
			break;
		}
	}

	/**
	 * Low-density screens get only the amount. Above that, the label reads prefix, colon, newline,
	 * amount, with the prefix and colon colored, and medium density also shrinks them to 70%. For
	 * a seven-letter prefix the spans run from 0 to 8, end exclusive, leaving the newline and
	 * amount plain.
	 */
	private CharSequence buildAccountStateText(String balanceText) {
		final DisplayMetrics metrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		final String prefix = this.activity.getString(R.string.msg_account_state);
		CharSequence text = new SpannableString(balanceText);
		if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW) {
			final SpannableString span = new SpannableString(prefix + ":\n" + balanceText);
			span.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.vippie_violet_light)), 0, prefix.length() + 1, 0);
			if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
				span.setSpan(new RelativeSizeSpan(0.7f), 0, prefix.length() + 1, 0);
			}
			text = span;
		}
		return text;
	}
}
