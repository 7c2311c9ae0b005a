package com.selmevo.mobile.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selmevo.mobile.VippieApplication;

/**
 * Holds back a call that the user starts from the phone's dialer and asks how to make it (NativeCallmodeActivity).
 */
public class OutgoingCallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String number = getResultData() != null ? getResultData() : intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
		if (number == null || !VippieApplication.holdNativeCall(number)) {
			return;
		}
		setResultData(null);
		context.startActivity(new Intent(context, NativeCallmodeActivity.class).putExtra("EXTRA_NUMBER", number)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
