/*
 * Reads incoming SMS broadcasts and looks for an activation code. onReceive rebuilds the messages
 * from the broadcast's PDUs and drops them when a sender filter is set and the sender does not
 * match. dispatchMessages then joins all bodies and asks SmsCodeReader for a code. It broadcasts
 * any code found only to this app's package and passes the messages to each registered
 * SmsListener.
 */
package com.selmevo.mobile.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.selmevo.mobile.activation.SmsCodeReader;

import com.voipswitch.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SmsReceiver extends BroadcastReceiver {

	/** Broadcast with the activation code found in a received SMS, extra EXTRA_CODE. */
	public static final String activationAction = "com.selmevo.mobile.ACTIVATION_CODE";
	public static final String EXTRA_CODE = "code";

	/**
	 * Holds SmsListener instances, since dispatchMessages casts each element to that type.
	 */
	private List listeners = new ArrayList();

	/** Filter for sender address, set to null to disable. */
	private String senderFilter = null;

	// -----------------------------------------------------------------------------------------------------------------
	// BroadcastReceiver
	// -----------------------------------------------------------------------------------------------------------------

	/** Called on SMS broadcasts */
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info("SmsBroadcastReceiver: " + intent);

		if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();

			if (bundle != null) {
				Object[] pdus = (Object[]) bundle.get("pdus");
				final SmsMessage[] messages = new SmsMessage[pdus.length];

				// A long SMS arrives as several PDUs, and each becomes one SmsMessage in the same
				// order.
				for (int i = 0; i < pdus.length; i++) {
					messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
				}

				if (messages.length > 0) {
					// Only the first message's sender is checked, and it stands for the sender of
					// the whole set.
					final String addr = messages[0].getDisplayOriginatingAddress();
					Logger.info(String.format("SmsBroadcastReceiver: Message recieved for number %s", addr));

					// The filter matches a suffix of the trimmed address, so filter "1234" accepts
					// " +441234 ". While senderFilter is null, every sender is handled.
					if (senderFilter != null && !addr.trim().endsWith(senderFilter)) {						
						Logger.info(String.format("SmsBroadcastReceiver: Ignoring sms"));						
						return;
					}
					else {
						Logger.info(String.format("SmsBroadcastReceiver: Handling sms as activation code sms..."));
						dispatchMessages(context, messages);
					}
				}				
			}
		}
	}

	protected void dispatchMessages(Context context, SmsMessage[] messages) {
		// Bodies are joined in PDU order, so a code split across message parts can still be found.
		StringBuilder body = new StringBuilder();
		for (SmsMessage message : messages) {
			body.append(message.getDisplayMessageBody());
		}
		String code = SmsCodeReader.extractCode(body.toString());
		if (code != null) {
			// setPackage limits delivery to receivers in this app, and the code travels in
			// EXTRA_CODE.
			context.sendBroadcast(new Intent(activationAction).setPackage(context.getPackageName()).putExtra(EXTRA_CODE, code));
		}
		// Listeners are called even when no code was found.
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
			SmsListener listener = (SmsListener) iterator.next();
			listener.onSmsReceived(messages);			
		}
	}

}
