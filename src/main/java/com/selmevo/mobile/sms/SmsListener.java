/*
 * Callback that receives the messages of each SMS broadcast that SmsReceiver handles.
 */
package com.selmevo.mobile.sms;

import android.telephony.SmsMessage;

public interface SmsListener {
	
	void onSmsReceived(SmsMessage[] messages);
	
}
