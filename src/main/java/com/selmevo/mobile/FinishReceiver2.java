/*
 * Broadcast receiver that finishes the activity held by its owning FinishReceiver on every
 * broadcast it gets, without looking at the intent.
 */
package com.selmevo.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver2 extends BroadcastReceiver {

	final FinishReceiver owner;

	FinishReceiver2(FinishReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.activity.finish();
	}
}
