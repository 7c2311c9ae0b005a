/*
 * Brings the dialer tabs screen back from the calling screen, first restarting the application
 * when it reports that it should. The intent carries the ACTION_RESTORE action and a new-task
 * flag.
 */
package com.selmevo.mobile.dialer;

import android.content.Intent;

import com.selmevo.mobile.DialerTabsActivity;
import com.selmevo.mobile.VippieApplication;

class RestoreDialerTask implements Runnable {
	final NewCallingActivity activity;

	RestoreDialerTask(NewCallingActivity a) {
		this.activity = a;
	}
	
	@Override
	public void run() {
		if (VippieApplication.getInstance().shouldRestart()) {
			VippieApplication.getInstance().restart();
		}
		final Intent intent = new Intent(this.activity, DialerTabsActivity.class);
		intent.setAction("ACTION_RESTORE");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
